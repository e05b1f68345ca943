/*
 * Shows one image whose Uri arrives in the extra_image extra, and puts the file's path and name on
 * screen when the Uri points to an existing file. The Share menu item looks up a file of the same
 * name in Pictures/watermark and sends it through a chooser. On API 24 and later the file is
 * exposed through a FileProvider content Uri.
 */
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;

public class ViewImageActivity extends AppCompatActivity{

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
			// The substring starts at the last slash, so the name keeps its leading "/". For
			// example, a Uri ending in ".../watermark/123.png" gives "/123.png", which is then
			// looked up under Pictures/watermark.
			String fileName = temp.substring(temp.lastIndexOf("/"),temp.length());
			File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			String folderLocation = picturesFolder.getPath() + "/watermark/";
			File fileToShare = new File(folderLocation,fileName);
			if(fileToShare.exists()) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				if(Build.VERSION.SDK_INT >= 24) {
					// API 24+: share a content URI from the FileProvider
					intent.putExtra(Intent.EXTRA_STREAM,
							FileProvider.getUriForFile(this,getPackageName() + ".provider",fileToShare));
					intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				} else {
					// older versions get the file URI directly
					intent.putExtra(Intent.EXTRA_STREAM,Uri.fromFile(fileToShare));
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
			imageUri=(Uri) parcel;
			ImageView imageView=(ImageView) findViewById(R.id.image);
			imageView.setImageURI(imageUri);
			Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			folderPathView=(TextView) findViewById(R.id.txtFolderPath);
			File file=new File(imageUri.getPath());
			if(file.exists()) {
				folderPathView.setText(file.getPath());
				getSupportActionBar().setTitle(file.getName());
				}
		}

	@Override 
		public final boolean onCreateOptionsMenu(Menu menu) {
			getMenuInflater().inflate(R.menu.menu_crop_preview,menu);
			return super.onCreateOptionsMenu(menu);
		}

}
