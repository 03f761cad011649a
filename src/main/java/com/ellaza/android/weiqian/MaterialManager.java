/*
 * Shows ad materials from a local directory and downloads the missing ones. Each public method
 * first trims the list to the controller type's materialMaxSize. showCachedMaterials hands the
 * first stored file that decodes as an image to the controller. download fetches the files not yet
 * on disk; when it is given a controller, it shows each saved file while that controller's
 * isShown() is false. showMaterials runs both steps, passing the controller to download only if
 * isShown() is false at that moment, and prepareMaterials only fills the directory.
 */
package com.ellaza.android.weiqian;

import android.graphics.BitmapFactory;

import com.ellaza.android.mapbarmap.log.Log;
import com.ellaza.android.mapbarmap.log.LogTag;
import com.ellaza.android.mapbarmap.util.GlobalUtil;
import com.ellaza.android.net.HttpHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 广告物料管理：下载物料到物料目录，并把可展示的物料交给控制器展示。
 */
public class MaterialManager {
	private static final MaterialManager instance = new MaterialManager();

	public static MaterialManager getInstance() {
		return instance;
	}

	/** 只展示已保存在dir中的物料，不下载。 */
	public void showCachedMaterials(WQADController controller, List<AdMaterial> materials, String dir) {
		for (AdMaterial material : limit(controller, materials)) {
			// Stops at the first file that is an image, so at most one cached material is shown
			// per call.
			if (show(controller, new File(dir, material.getFileName()))) {
				return;
			}
		}
	}

	/** 下载dir中还没有的物料，供下次展示。 */
	public void prepareMaterials(WQADController controller, List<AdMaterial> materials, String dir) {
		download(null, limit(controller, materials), dir);
	}

	/** 展示已保存的物料；没有时下载，先下载完成的物料立即展示。 */
	public void showMaterials(WQADController controller, List<AdMaterial> materials, String dir) {
		showCachedMaterials(controller, materials, dir);
		download(controller.isShown() ? null : controller, limit(controller, materials), dir);
	}

	private List<AdMaterial> limit(WQADController controller, List<AdMaterial> materials) {
		// subList is a view of the caller's list, not a copy; with 5 materials and a maximum of 3,
		// the first 3 are used.
		return materials.subList(0, Math.min(materials.size(), controller.getType().materialMaxSize()));
	}

	/** 读取图片尺寸并交给控制器，文件不存在或不是图片时返回false。 */
	private boolean show(WQADController controller, File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the size, so no bitmap is kept; a missing file or a
		// non-image leaves the sizes non-positive.
		BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (!file.isFile() || options.outWidth <= 0 || options.outHeight <= 0) {
			return false;
		}
		controller.onMaterialSize(file.getAbsolutePath(), options.outWidth, options.outHeight);
		return true;
	}

	/** 下载缺少的物料；showTo不为null且尚未展示时，展示下载完成的物料。 */
	private void download(final WQADController showTo, List<AdMaterial> materials, String dir) {
		new File(dir).mkdirs();
		for (AdMaterial material : materials) {
			final File file = new File(dir, material.getFileName());
			// Any existing file is taken as complete and is not fetched again.
			if (file.exists()) {
				continue;
			}
			HttpHandler http = new HttpHandler("WQADMaterial", GlobalUtil.getContext());
			http.setRequest(material.getUrl(), HttpHandler.HttpRequestType.GET);
			http.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {
				@Override
				public void onResponse(int resCode, String responseStatusLine, byte[] buffer) {
					// A failed save deletes the file, so a later call fetches it again.
					if (resCode != 200 || buffer == null || !save(file, buffer)) {
						return;
					}
					if (showTo != null && !showTo.isShown()) {
						show(showTo, file);
					}
				}
			});
			http.execute();
		}
	}

	/**
	 * Closes the stream even when the write fails; on IOException the file is removed and false is
	 * returned.
	 */
	private boolean save(File file, byte[] data) {
		try {
			FileOutputStream out = new FileOutputStream(file);
			try {
				out.write(data);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(LogTag.WEIQIAN, " -->> save failed: " + file + ", " + e);
			file.delete();
			return false;
		}
	}
}
