/*
 * Presents one list made of header entries, then the wrapped adapter's items, then footer entries.
 * Each position is mapped to its section by subtracting the header count and then the wrapped item
 * count. Header and footer rows come from FixedViewInfo records, which supply the view, the item
 * data and whether the row is selectable. With no wrapped adapter only headers and footers are
 * listed, and observers, ids, view types and stable-id queries fall back to fixed defaults.
 */
package com.daltabex.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public class HeaderFooterListAdapter implements WrapperListAdapter {

	private final ListAdapter adapter;

	/**
	 * Shared empty list used in place of a null header or footer list, so both fields are never
	 * null.
	 */
	static final ArrayList<FixedViewInfo> EMPTY_LIST = new ArrayList<FixedViewInfo>();

	ArrayList<FixedViewInfo> headerInfos;

	ArrayList<FixedViewInfo> footerInfos;

	boolean allItemsEnabled;

	public HeaderFooterListAdapter(ArrayList<FixedViewInfo> headerInfos,
			ArrayList<FixedViewInfo> footerInfos, ListAdapter listAdapter) {
		this.adapter = listAdapter;
		if (headerInfos == null)
			this.headerInfos = EMPTY_LIST;
		else
			this.headerInfos = headerInfos;
		if (footerInfos == null)
			this.footerInfos = EMPTY_LIST;
		else
			this.footerInfos = footerInfos;
		// Computed once at construction from the selectable flags of the header and footer
		// entries.
		allItemsEnabled = (areAllEnabled(this.headerInfos))
				&& (areAllEnabled(this.footerInfos));
	}

	/**
	 * The loop stops at the first non-selectable entry and returns false, while reaching the end
	 * of the list, or a null list, gives true.
	 */
	private boolean areAllEnabled(ArrayList<FixedViewInfo> infos) {
		if (infos != null) {
			Iterator<FixedViewInfo> iterator = infos.iterator();
			do {
				if (!iterator.hasNext())
					return true;
			} while (iterator.next().selectable);
			return false;
		}
		return true;
	}

	public int getHeadersCount() {
		return this.headerInfos.size();
	}

	public boolean areAllItemsEnabled() {
		if (this.adapter == null) {
			return true;
		}
		return (this.allItemsEnabled) && this.adapter.areAllItemsEnabled();
	}

	public int getFootersCount() {
		return this.footerInfos.size();
	}

	public int getCount() {
		if (this.adapter != null) {
			return getFootersCount() + getHeadersCount()
					+ this.adapter.getCount();
		}
		return getFootersCount() + getHeadersCount();
	}

	public Object getItem(int position) {
		int headersCount = getHeadersCount();

		if (position < headersCount) {
			return this.headerInfos.get(position).data;
		}
		int adjPosition = position - headersCount;
		int adapterCount = 0;
		if (this.adapter != null) {
			adapterCount = this.adapter.getCount();
			if (adjPosition < adapterCount) {
				return this.adapter.getItem(adjPosition);
			}
		}
		// With 2 headers and 5 items, position 8 gives adjPosition 6 and footer index 1.
		return this.footerInfos.get(adjPosition - adapterCount).data;
	}

	public long getItemId(int position) {
		int headersCount = getHeadersCount();
		if (this.adapter != null && position >= headersCount) {
			int adjPosition = position - headersCount;
			if (adjPosition < this.adapter.getCount()) {
				return this.adapter.getItemId(adjPosition);
			}
		}
		// Header and footer rows have no id.
		return -1L;
	}

	public int getItemViewType(int position) {
		int headersCount = getHeadersCount();
		if (this.adapter != null && position >= headersCount) {
			int adjPosition = position - headersCount;
			if (adjPosition < this.adapter.getCount()) {
				return this.adapter.getItemViewType(adjPosition);
			}
		}
		// -2 is the value AdapterView uses for header and footer rows, keeping them out of the
		// recycled view types.
		return -2;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int headersCount = getHeadersCount();
		if (position < headersCount) {
			return this.headerInfos.get(position).view;
		}
		int adjPosition = position - headersCount;
		int adapterCount = 0;
		if (this.adapter != null) {
			adapterCount = this.adapter.getCount();
			if (adjPosition < adapterCount) {
				// Only the wrapped adapter gets convertView, and header and footer views are
				// returned exactly as stored.
				return this.adapter.getView(adjPosition, convertView, parent);
			}
		}
		return this.footerInfos.get(adjPosition - adapterCount).view;
	}

	public int getViewTypeCount() {
		if (this.adapter != null) {
			return this.adapter.getViewTypeCount();
		}
		return 1;
	}

	public ListAdapter getWrappedAdapter() {
		return this.adapter;
	}

	public boolean hasStableIds() {
		if (this.adapter != null) {
			return this.adapter.hasStableIds();
		}
		return false;
	}

	public boolean isEmpty() {
		// Headers and footers are not counted, so a list holding only them is reported as empty.
		return (this.adapter == null) || (this.adapter.isEmpty());
	}

	public boolean isEnabled(int position) {
		int headersCount = getHeadersCount();
		if (position < headersCount) {
			return this.headerInfos.get(position).selectable;
		}
		int adjPosition = position - headersCount;
		int adapterCount = 0;
		if (this.adapter != null) {
			adapterCount = this.adapter.getCount();
			if (adjPosition < adapterCount) {
				return this.adapter.isEnabled(adjPosition);
			}
		}
		return this.footerInfos.get(adjPosition - adapterCount).selectable;
	}

	/**
	 * Observers are attached only to the wrapped adapter, so header and footer changes send no
	 * notification.
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
		if (this.adapter != null)
			this.adapter.registerDataSetObserver(observer);
	}

	public void unregisterDataSetObserver(DataSetObserver observer) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
	}
}
