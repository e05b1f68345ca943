/*
 * The home screen shows the images returned by AppUtils.savedImages in a three-column grid, or an
 * empty-state text when there are none. A floating button checks the read-images permission and
 * then opens a system picker. The picked image goes to the uCrop screen, and the cropped result is
 * handed to WatermarkPreviewActivity. The request codes tie each step to the next: pickRequestCode
 * for the picker, 69 for the crop and 9 for the permission prompt. onCreate also counts launches
 * in preferences so a rating prompt can be shown from time to time.
 */
package com.draletro.watermarkonimage;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import gallery.ImageAdapter;

import java.io.File;
import java.util.ArrayList;

	public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener,View.OnClickListener{

	public RecyclerView recyclerView;
	public ImageAdapter adapter;
	public TextView emptyView;
	/**
	 * Raw list holding the most recent result of AppUtils.savedImages; onResume replaces it each
	 * time the screen returns.
	 */
	public ArrayList images;
	
	/**
	 * onActivityResult uses this code to recognise the picker's result.
	 */
	public final int pickRequestCode=1232;

		@Override
		public final void onCreate(Bundle savedInstance) {
			super.onCreate(savedInstance);
			setContentView(R.layout.activity_main);
			Toolbar toolbar=(Toolbar) findViewById(R.id.toolbar);
			setSupportActionBar(toolbar);
			DrawerLayout drawer=(DrawerLayout) findViewById(R.id.drawer_layout);
			ActionBarDrawerToggle toggle=new ActionBarDrawerToggle(this,drawer,toolbar,R.string.drawer_open,R.string.drawer_close);
			drawer.setDrawerListener(toggle);
			// sync the toggle indicator with the current state of the start drawer
			toggle.syncState();
			NavigationView navigationView=(NavigationView) findViewById(R.id.nav_view);
			navigationView.setNavigationItemSelectedListener(this);
			recyclerView=(RecyclerView) findViewById(R.id.recycler);
			emptyView=(TextView) findViewById(R.id.txtEmptyTextView);
			emptyView.setVisibility(View.GONE);
			adapter=new ImageAdapter();
			images=AppUtils.savedImages();
			// Exactly one of the empty text and the grid stays visible, chosen by whether any
			// saved images exist.
			if(images.size()>0) {
				emptyView.setVisibility(View.GONE);
				recyclerView.setVisibility(View.VISIBLE);
				} else {
				emptyView.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				}
			// append the images and notify the inserted range
			ArrayList items=adapter.items;
			int start=items.size();
			items.addAll(images);
			int count=images.size();
			adapter.notifyItemRangeInserted(start,count);
			recyclerView.setLayoutManager(new GridLayoutManager(this,3));
			recyclerView.setAdapter(adapter);
			FloatingActionButton mainFab=(FloatingActionButton) findViewById(R.id.btnCrop);
			mainFab.setOnClickListener(this);
			// The rating prompt is skipped whenever either the neverSelected or the rated flag is
			// true.
			if(!App.preferences.getBoolean("neverSelected",false)) {
				if(!App.preferences.getBoolean("rated",false)) {
					int rateCount=App.preferences.getInt("rateCounter",0);
					// The counter is stored after each launch and reset to 1 when the prompt is
					// shown. Starting from 0, launches store 1, 2 and 3, and the fourth launch
					// computes 4 > 3, so it shows the dialog and stores 1. After that the dialog
					// appears on every third launch.
					if(++rateCount>3) {
						App.preferences.edit().putInt("rateCounter",1).commit();
						AlertDialog.Builder rateAlert=new AlertDialog.Builder(this);
						rateAlert.setIcon(R.mipmap.ic_launcher);
						rateAlert.setTitle("Please Rate");
						rateAlert.setMessage("If you like the app, please review and rate it on playstore?");
						rateAlert.setPositiveButton("Rate Now",new RateNowClickListener(this));
						// A null listener means Later just dismisses the dialog and leaves the
						// counter as written above.
						rateAlert.setNegativeButton("Later",null);
						rateAlert.show();
						} else {
						App.preferences.edit().putInt("rateCounter",rateCount).commit();
						}
					}
			}
			findViewById(R.id.viewAd1).setOnClickListener(new ActivityClickListener(6,this));
		}

		@Override
		public void onClick(View view) {
			int id=view.getId();
			if(id == R.id.btnCrop) {
				boolean destroy=true;
				// From Android 13 (TIRAMISU) images are read under READ_MEDIA_IMAGES; older
				// versions check READ_EXTERNAL_STORAGE.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
					if(checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
						destroy=false;
						String permission=Manifest.permission.READ_MEDIA_IMAGES;
						ActivityCompat.requestPermissions(this,new String[]{permission},9);
						}
					} else {
					if(checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						destroy=false;
						String permission=Manifest.permission.READ_EXTERNAL_STORAGE;
						ActivityCompat.requestPermissions(this,new String[]{permission},9);
						}
					}
				if(destroy) {
					openImagePicker();
					}
				}
		}

		@Override
		public final void onActivityResult(int requestCode,int resultCode,Intent intent) {
			if(resultCode == RESULT_OK) {
				if(requestCode == pickRequestCode) {
					Uri picked=intent.getData();
					if(picked != null) {
						File cacheDir=getCacheDir();
						// Every crop writes to the same cache file name, so each new crop replaces
						// the previous output.
						File f=new File(cacheDir,"CROPPED_IMAGE_NAME.png");
						Uri destination=Uri.fromFile(f);
						Intent cropIntent=new Intent();
						Bundle cropExtras=new Bundle();
						cropExtras.putParcelable("com.yalantis.ucrop.InputUri",picked);
						cropExtras.putParcelable("com.yalantis.ucrop.OutputUri",destination);
						// Each crop setting is put into the options Bundle under its uCrop extra
						// key, and the whole Bundle is merged into the crop extras below. Output
						// is PNG at quality 80, with free-style cropping and the bottom controls
						// shown.
						UCrop.Options options=new UCrop.Options();
						Bitmap.CompressFormat format=Bitmap.CompressFormat.PNG;
						((Bundle) options.f).putString("com.yalantis.ucrop.CompressionFormatName",format.name());
						((Bundle) options.f).putInt("com.yalantis.ucrop.CompressionQuality",80);
						((Bundle) options.f).putBoolean("com.yalantis.ucrop.HideBottomControls",false);
						((Bundle) options.f).putBoolean("com.yalantis.ucrop.FreeStyleCrop",true);
						((Bundle) options.f).putString("com.yalantis.ucrop.UcropToolbarTitleText","Crop Photo");
						int toolbarColor=ContextCompat.getColor(this,R.color.colorPrimary);
						((Bundle) options.f).putInt("com.yalantis.ucrop.ToolbarColor",toolbarColor);
						int statusBarColor=ContextCompat.getColor(this,R.color.colorPrimary);
						((Bundle) options.f).putInt("com.yalantis.ucrop.StatusBarColor",statusBarColor);
						((Bundle) options.f).putInt("com.yalantis.ucrop.UcropToolbarWidgetColor",-1);
						int controlsColor=ContextCompat.getColor(this,R.color.colorPrimary);
						((Bundle) options.f).putInt("com.yalantis.ucrop.UcropColorControlsWidgetActive",controlsColor);
						cropExtras.putAll((Bundle) options.f);
						cropIntent.setClass(this,UCropActivity.class);
						cropIntent.putExtras(cropExtras);
						// 69 must match the request code checked below so that the cropped image
						// is routed to the preview screen.
						startActivityForResult(cropIntent,69);
						} else {
						Toast.makeText(this,"Can not retrieve selected image",Toast.LENGTH_SHORT).show();
						}
					} else if(requestCode == 69) { // request code of the crop screen
					// uCrop returns the cropped file's Uri under the same OutputUri key that was
					// passed in.
					Uri resultUri=(Uri) intent.getParcelableExtra("com.yalantis.ucrop.OutputUri");
					if(resultUri != null) {
						Intent intentWatermark=new Intent(this,WatermarkPreviewActivity.class);
						intentWatermark.putExtra("extraUri",resultUri);
						startActivity(intentWatermark);
						} else {
						Toast.makeText(this,"Can not retrieve cropped image.",Toast.LENGTH_SHORT).show();
						}
					}
				}
			if(resultCode == 96) { // crop screen reported an error
				Throwable cropError=(Throwable) intent.getSerializableExtra("com.yalantis.ucrop.Error");
				if(cropError != null) {
					Toast.makeText(this,cropError.getMessage(),Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(this,"Unexpected error",Toast.LENGTH_SHORT).show();
				}
			}
			// The superclass is always called after this activity's own handling, so fragments
			// still receive their results.
			super.onActivityResult(requestCode,resultCode,intent);
		}

	/**
	 * Opens a chooser for openable content limited to JPEG and PNG, and the result returns under
	 * pickRequestCode.
	 */
	public final void openImagePicker() {
		Intent intent=new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
		String[] mimeTypes={"image/jpeg","image/png"};
		intent.putExtra(Intent.EXTRA_MIME_TYPES,mimeTypes);
		Intent choose=Intent.createChooser(intent,"Select Picture");
		int requestCode=pickRequestCode;
		startActivityForResult(choose,requestCode);
	}

	@Override
		public final boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.menu_main,menu);
			return true;
		}

		@Override
		public final void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
			if(requestCode == 9) {
				if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					openImagePicker();
				}
			} else {
				super.onRequestPermissionsResult(requestCode,permissions,grantResults);
			}
		}

	@Override
		public final boolean onOptionsItemSelected(MenuItem item) {
			int id=item.getItemId();
			if(id == R.id.menuItem_RateUs) {
				AppUtils.openStorePage(this,getPackageName());
				return true;
			}
			return super.onOptionsItemSelected(item);
		}

	@Override
		public final boolean onNavigationItemSelected(MenuItem item) {
			onOptionsItemSelected(item);
			((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
			return true;
		}

	@Override
		public final void onResume() {
			super.onResume();
			if(recyclerView != null) {
				images=AppUtils.savedImages();
				if(images.size()>0) {
					emptyView.setVisibility(View.GONE);
					recyclerView.setVisibility(View.VISIBLE);
					adapter=new ImageAdapter();
					ArrayList items=adapter.items;
					int start=items.size();
					items.addAll(images);
					int count=images.size();
					adapter.notifyItemRangeInserted(start,count);
					recyclerView.setAdapter(adapter);
					} else {
					emptyView.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.GONE);
					}
			}
		}

}
