package com.daltabex.instructions.model;

import java.util.List;
import java.util.Map;

/**
 * 按拼音排列的列表中的一行；flag 为 1 时是分组标题或可展开的一组，2 为特别的一组。
 */
public class SpellListItem {
	/**
	 * Not Serializable, unlike the server models.
	 */
	private int pk;
	private String icon;
	private String name;
	private String spell;
	private int flag;
	/** 下级（城市），每项含 pk 与 name */
	private List<Map<String, String>> children;

	/**
	 * Leaves flag at 0 and every other field null or 0.
	 */
	public SpellListItem() {
	}

	/**
	 * pk stays 0, and icon and spell stay null.
	 */
	public SpellListItem(String name, int flag) {
		this.name = name;
		this.flag = flag;
	}

	public SpellListItem(String name, String spell, int flag) {
		this.name = name;
		this.spell = spell;
		this.flag = flag;
	}

	/**
	 * Leaves flag at 0, so the row is neither kind of group.
	 */
	public SpellListItem(int pk, String icon, String name, String spell) {
		this.pk = pk;
		this.icon = icon;
		this.name = name;
		this.spell = spell;
	}

	public SpellListItem(int pk, String name, String spell, int flag) {
		this.pk = pk;
		this.name = name;
		this.spell = spell;
		this.flag = flag;
	}

	public int getPk() {
		return pk;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getSpell() {
		return spell;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public List<Map<String, String>> getChildren() {
		return children;
	}

	public void setChildren(List<Map<String, String>> children) {
		this.children = children;
	}
}
