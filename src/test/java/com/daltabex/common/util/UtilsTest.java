/*
 * Checks the small helpers one by one: mobile number and pattern checks, the relative time text,
 * the layout size helper, the image grid filler, the request parameter builder, the temp-file
 * path, and the zip download and unpacking. The tests that touch files first point the static
 * paths in Constants at a JUnit temporary folder, so what they write lands inside it.
 */
package com.daltabex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltabex.common.Constants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void mobileNumbersAreElevenDigitsStartingWithOne() {
		// A valid mobile is 11 digits starting with 1: 10 digits fail, a leading 2 fails, and null
		// gives false instead of throwing.
		assertTrue(ValidUtils.testMobile("13812345678"));
		assertFalse(ValidUtils.testMobile("1381234567"));
		assertFalse(ValidUtils.testMobile("23812345678"));
		assertFalse(ValidUtils.testMobile(null));
		assertTrue(ValidUtils.test("A", "^[A-Z\\d]+$"));
		assertFalse(ValidUtils.test("a", "^[A-Z\\d]+$"));
	}

	@Test
	public void timesShowHowLongAgoThenTheDate() {
		// toAutoString takes whole minutes since the epoch, the same unit as now here.
		int now = (int) (System.currentTimeMillis() / 60000);
		assertEquals("刚刚", DateUtils.toAutoString(now));
		assertEquals("5分钟前", DateUtils.toAutoString(now - 5));
		assertEquals("3小时前", DateUtils.toAutoString(now - 3 * 60));
		// Three days back the text is no longer relative but the yyyy-MM-dd date. The minutes are
		// multiplied by 60000L as a long because the milliseconds, about 1.7e12, overflow an int.
		assertEquals(DateUtils.getTypeTimeTwo("yyyy-MM-dd", (now - 3 * 24 * 60) * 60000L),
				DateUtils.toAutoString(now - 3 * 24 * 60));
	}

	@Test
	public void setWAndHViewTakesTheHeightFirst() {
		View view = new View(app);
		// The argument order is height then width: 120 lands on height and MATCH_PARENT on width.
		ViewUtils.setWAndHView(view, 120, ViewGroup.LayoutParams.MATCH_PARENT);
		assertEquals(120, view.getLayoutParams().height);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().width);
	}

	@Test
	public void addImgShowsOneLargeImageOrRowsOfThree() {
		List<LinearLayout> rows = new ArrayList<LinearLayout>();
		List<ImageView> views = new ArrayList<ImageView>();
		for (int i = 0; i < 4; i++) {
			rows.add(new LinearLayout(app));
		}
		for (int i = 0; i < 10; i++) {
			views.add(new ImageView(app));
		}
		// A single image shows alone in the first row at the full width of 300, and the other rows
		// are hidden.
		PicUtils.addImages(new String[] { "/a/p1.png" }, 0, rows, views, 300, 100);
		assertEquals(View.VISIBLE, rows.get(0).getVisibility());
		assertEquals(View.GONE, rows.get(1).getVisibility());
		assertEquals(View.VISIBLE, views.get(0).getVisibility());
		assertEquals(300, views.get(0).getLayoutParams().width);

		// With four images and the second argument 2, row 0 and view 0 are hidden, row 2 shows,
		// and the small views are 100 high. View 5 is INVISIBLE rather than GONE, so it keeps its
		// place in its row.
		PicUtils.addImages(new String[] { "/1", "/2", "/3", "/4" }, 2, rows, views, 300, 100);
		assertEquals(View.GONE, rows.get(0).getVisibility());
		assertEquals(View.VISIBLE, rows.get(2).getVisibility());
		assertEquals(View.GONE, rows.get(3).getVisibility());
		assertEquals(View.GONE, views.get(0).getVisibility());
		assertEquals(View.VISIBLE, views.get(4).getVisibility());
		assertEquals(100, views.get(4).getLayoutParams().height);
		assertEquals(View.INVISIBLE, views.get(5).getVisibility());

		// A null image array with -1 hides every row, so an item without pictures shows none.
		PicUtils.addImages(null, -1, rows, views, 300, 100);
		for (LinearLayout row : rows) {
			assertEquals(View.GONE, row.getVisibility());
		}
	}

	@Test
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void generateTurnsEveryValueIntoText() {
		Map map = new HashMap();
		map.put("c", 12);
		map.put("t", "3");
		// generate turns each map value into text, so the Integer 12 gives c=12 just as the String
		// "3" gives t=3. A HashMap has no fixed order, so the test uses contains rather than
		// equals.
		String params = HttpUtils.generate(map).toString();
		assertTrue(params, params.contains("c=12"));
		assertTrue(params, params.contains("t=3"));
	}

	@Test
	public void aTempFileWithoutFolderGoesToTheAlbumPath() {
		Constants.ALBUM_PATH = new File(folder.getRoot(), "image").getPath();
		// With no folder given, the file goes straight into Constants.ALBUM_PATH, which
		// pathForfile creates because it does not exist beforehand.
		String path = FileUtils.pathForfile(null, ".png", "");
		assertEquals(Constants.ALBUM_PATH, new File(path).getParent());
		assertTrue(path.endsWith(".png"));
		assertTrue(new File(Constants.ALBUM_PATH).isDirectory());
	}

	@Test
	public void aDownloadedZipIsSavedThenUnpackedIntoItsFolder() throws Exception {
		File zip = folder.newFile("src.zip");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
		out.putNextEntry(new ZipEntry("pano.json"));
		out.write("{\"width\":2}".getBytes("UTF-8"));
		out.putNextEntry(new ZipEntry("img/p1.png"));
		out.write(1);
		out.close();

		// The trailing slash matters, because downloadZip appends the file name directly, as the
		// expected path shows.
		Constants.PATH_3D_ZIP = folder.getRoot() + "/data/";
		String saved = ZipUtils.downloadZip(new java.io.FileInputStream(zip), "data_3d.zip");
		assertEquals(Constants.PATH_3D_ZIP + "data_3d.zip", saved);
		String dest = folder.getRoot() + "/zip/file/9";
		// unZip creates the destination and the entries' folders, such as img/, since neither
		// exists beforehand.
		ZipUtils.unZip(saved, dest);
		assertEquals("{\"width\":2}", FileUtils.read(dest + "/pano.json"));
		assertTrue(new File(dest, "img/p1.png").isFile());
	}
}
