package com.draletro.watermarkonimage;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import d.r_2;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import y.g_2;

/**
 * Shows one saved image and shares the copy stored under Pictures/watermark.
 */
public class ViewImageActivity extends r_2{

	public Uri imageUri;
	public TextView folderPathView;
	
	public static final int value = 0;
	
	@Override
	public final boolean onOptionsItemSelected(MenuItem menuItem) {
		int id = menuItem.getItemId();
		if(id == android.R.id.home) {
			finishAfterTransition();
			return true;
		}
		if(menuItem.getItemId() == R.id.menuItem_Share) {
			String temp = imageUri.toString();
			// Keeps the leading slash. For example ".../123.png" gives "/123.png", which File
			// still joins as a child of the folder.
			String fileName = temp.substring(temp.lastIndexOf("/"),temp.length());
			File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String folderLocation = picturesFolder.getPath() + "/watermark/";
			File fileToShare = new File(folderLocation,fileName);
			// Shares only if the same-named file exists in Pictures/watermark. Otherwise the item
			// does nothing.
			if(fileToShare.exists()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				if(Build.VERSION.SDK_INT >= 24) {
					// API 24+: share a content URI built from the FileProvider roots
					g_2 pathStrategy = FileProvider.a(this,getPackageName() + ".provider");
					String canonicalPath;
					try {
						canonicalPath = fileToShare.getCanonicalPath();
					} catch(IOException e) {
						// The IOException is rethrown unchecked, so a path that cannot be resolved
						// fails the share.
						throw new IllegalArgumentException("Failed to resolve canonical path for " + fileToShare);
					}
					// pick the longest configured root that contains the file
					Map.Entry bestRoot = null;
					for(Map.Entry root : (Set<Map.Entry>) pathStrategy.b.entrySet()) {
						String rootPath = ((File) root.getValue()).getPath();
						// The longest matching root wins. For roots "/a" and "/a/b", the file
						// "/a/b/c.png" maps to "/a/b".
						if(canonicalPath.startsWith(rootPath)
								&& (bestRoot == null || rootPath.length() > ((File) bestRoot.getValue()).getPath().length())) {
							bestRoot = root;
						}
					}
					if(bestRoot == null) {
						throw new IllegalArgumentException("Failed to find configured root that contains "
								+ canonicalPath);
					}
					String rootPath = ((File) bestRoot.getValue()).getPath();
					boolean endsWithSlash = rootPath.endsWith("/");
					int length = rootPath.length();
					// Skips the separator after the root. For root "/a/b" and path "/a/b/c.png",
					// the result is "c.png".
					String relativePath = canonicalPath.substring(!endsWithSlash ? length + 1 : length);
					// The root name is fully encoded, while "/" in the relative path is kept so
					// the structure survives.
					String encodedPath = Uri.encode((String) bestRoot.getKey()) + "/" + Uri.encode(relativePath,"/");
					intent.putExtra(Intent.EXTRA_STREAM,
							new Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build());
					// Lets the receiving app open the content URI without its own storage access.
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					// older versions get the file URI directly
					intent.putExtra(Intent.EXTRA_STREAM,fileToShare.toURI());
				}
				intent.setType("image/*");
				startActivity(Intent.createChooser(intent,"Share via"));
			}
		}
		return super.onOptionsItemSelected(menuItem);
		}

	
	@Override
		public final void onCreate(Bundle savedInstance) {
			super.onCreate(savedInstance);
			setContentView(R.layout.activity_view_image);
			Intent intent=getIntent();
			String extra="extra_image";
			Parcelable parcel=intent.getParcelableExtra(extra);
			// Read from "extra_image". The code below dereferences it unchecked.
			imageUri=(Uri) parcel;
			ImageView imageView=(ImageView) findViewById(R.id.image);
			imageView.setImageURI(imageUri);
			Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
			p(toolbar);
			n().O1(true);
			folderPathView=(TextView) findViewById(R.id.txtFolderPath);
			// Path and title are shown only when the URI path is an existing local file.
			File file=new File(imageUri.getPath());
			if(file.exists()) {
				folderPathView.setText(file.getPath());
				n().b2(file.getName());
				}
		}

	@Override 
		public final boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.menu_crop_preview,menu);
			return super.onCreateOptionsMenu(menu);
		}

}
