/*
 * Binds a gallery to a list of image paths. For each position it takes the file name after the
 * last slash, looks for that file in the local poi/image folder, and decodes it into a
 * centre-cropped ImageView sized from the gallery's height.
 */
package cn.com.mirarex.android.navidog4x.option.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import cn.com.mirarex.android.navidog4x.util.sdcard.SdcardExtendUtil;

import java.util.List;

/**
 * Shows the POI images that OptionDetailViewEvent.showImgList saved under poi/image, one square
 * image as high as the gallery per path; an image not downloaded yet stays empty.
 */
@SuppressWarnings("deprecation")
public class GalleryAdapter extends BaseAdapter {

	private final Context context;
	private final CustomGallery gallery;
	private final List<String> paths;

	public GalleryAdapter(Context context, CustomGallery gallery, List<String> paths) {
		this.context = context;
		this.gallery = gallery;
		this.paths = paths;
	}

	@Override
	public int getCount() {
		return paths.size();
	}

	@Override
	public Object getItem(int position) {
		return paths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled ImageView is reused, and a null or other convertView gets a new one. Either
		// way, every bind resets the size, scale type and bitmap.
		ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
		image.setLayoutParams(new Gallery.LayoutParams(gallery.getHeight(), gallery.getHeight()));
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String path = paths.get(position);
		// Only the last path segment is used, e.g. "img/2/p7.jpg" gives poi/image/p7.jpg. A path
		// with no slash is used whole, because lastIndexOf returns -1. decodeFile returns null for
		// a missing file, which leaves the view blank.
		image.setImageBitmap(BitmapFactory.decodeFile(SdcardExtendUtil.getSdcardMapbarPath() + "poi/image/"
				+ path.substring(path.lastIndexOf("/") + 1)));
		return image;
	}
}
