/*
 * Shows a swipeable gallery of photos bundled as assets, with captions, sharing and
 * set-as-wallpaper. The pager adapter builds one PhotoViewerFragment per entry of the photo
 * file-name array and keeps weak references to them by position, so the caption toggle can reach
 * pages already on screen. Setting a wallpaper first checks the storage permission. It then either
 * copies the asset into public Pictures, registers it with MediaStore and offers an attach-data
 * chooser, or streams the asset straight to WallpaperManager. Sharing copies the asset into
 * private files and hands out a FileProvider URI, while wallpaperPending links a direct wallpaper
 * write to the wallpaper-changed receiver.
 */
package com.mivorio.dev518376.app526601;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery72247_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {
	
	/**
	 * Registered in onCreate for ACTION_WALLPAPER_CHANGED and unregistered in onDestroy. It shows
	 * the success toast only while wallpaperPending is set, so wallpaper changes made elsewhere
	 * stay silent, and it clears the flag so one change gives one toast.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if(wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}
	
	/**
	 * Static, so all instances of this activity share it; only isParentReachable uses it.
	 */
	private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
	
    PhotoViewPager pager; 
    PhotoPagerAdapter adapter;
    int colorIndex = -1;
    private boolean restorePosition = true;
    /**
     * Computed once per instance; when false, the wallpaper menu items are left out and
     * applyWallpaper and setPictureAs do nothing.
     */
    private boolean wallpaperAllowed = !DeviceCapabilities.isWallpaperDisabled(); 
    private boolean shareAllowed = true;
    private boolean captionsEnabled = false;
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();
    private boolean wallpaperPending = false;
    /**
     * Only a starting value: onCreate replaces it from saved state (true when the key is absent)
     * or from captionsEnabled, and the captions menu item toggles it.
     */
    private boolean captionsVisible = captionsEnabled; 
    private CaptionProvider captionProvider = null;
    /**
     * Set to 2 in setWallpaperWithPermission before the rationale dialog's listener reads it;
     * onRequestPermissionsResult matches the same 2.
     */
    private int permissionRequestCode;
    
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter 
    {
    	/**
    	 * Position to the last fragment instantiated there; weak so the map does not keep
    	 * destroyed fragments alive. The captions menu handler walks it to update pages other than
    	 * the current one.
    	 */
    	Map<Integer, WeakReference<Fragment>> fragments = new HashMap<Integer, WeakReference<Fragment>>();
    	
		public PhotoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			super.destroyItem(container, position, object);
			// Only the reference is cleared and the entry stays, so later lookups for this
			// position get a reference whose get() is null.
			WeakReference<Fragment> ref = fragments.get(position);
			if (ref != null) {
				ref.clear();
			}
		}
    	
		@Override
		public int getCount() {
			// The page count is the length of the file-name array, read fresh on each call.
			Resources resources = getResources();		    
		    String[] fileNames = resources.getStringArray(R.array.Gallery72247_photo_files);
			return fileNames.length;
		}
		
		@Override
		public Fragment getItem(int position) {
			// Stays null if resources or any array is null; titles and captions are indexed by the
			// same position, so they must be at least as long as the file-name array.
			PhotoViewerFragment f = null;
			Resources resources = Gallery72247_Content.this.getResources();
			if (resources != null) {
			    String[] fileNames = resources.getStringArray(R.array.Gallery72247_photo_files);
			    String[] titles = resources.getStringArray(R.array.Gallery72247_photo_titles);
			    String[] captions = resources.getStringArray(R.array.Gallery72247_photo_captions);
			    if (fileNames != null && titles != null && captions != null) {
			    	f = PhotoViewerFragment.newInstance("Gallery72247/gallery_0/" + fileNames[position], 
			    			                  titles[position], 
			    			                  captions[position],
			    			                  captionsVisible,
			    			                  captionProvider);
			    }
		    }
			return f;
		}		

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Returns the fragment the FragmentManager already holds for this position when there
			// is one, which is why refreshFragment calls this to reach the live page; the cast
			// assumes every page is a PhotoViewerFragment.
			Object o = super.instantiateItem(container, position);
			if (o != null) {
				PhotoViewerFragment f = (PhotoViewerFragment) o;
				WeakReference<Fragment> ref = fragments.get(position);
				if (ref != null) {
					ref.clear();
				}
				fragments.put(position, new WeakReference<Fragment>(f));				
			}
			return o;
		}
		
    }
    
    private Uri copyAssetToPictures(int position, boolean forWallpaper) {
    	Uri uri = null;
    	String assetPathStr = getAssetPath(position);
    	if (assetPathStr != "") {
    		uri = Uri.parse(assetPathStr);
    		if (uri != null) {
    			String fileName = uri.getLastPathSegment();		    			
    			// The extension keeps its dot, e.g. ".png".
    			String ext = fileName.substring(fileName.lastIndexOf("."));
    			if (forWallpaper) {
    				if (fileName == null || "".equals(fileName)) {
    					ext = ".jpg";
    					fileName = "wallpaper";
    				}
    				else {
    					ext = fileName.substring(fileName.lastIndexOf("."));
    					fileName = "wallpaper";
    				}
    			}
    			else {
    				if (fileName == null || "".equals(fileName)) {
    					ext = ".jpg";
    					fileName = "image";
    				}
    			}
    			File f = null;
    			// API 8 and later ask the system for the public Pictures directory; older builds
    			// build the same path under external storage by hand.
    			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
    				f = new File(
    		    					   Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
    		    					   File.separator + "USA Flag Wallpapers");
    			}
    			else {
    	            f = new File(
    	            					   Environment.getExternalStorageDirectory() + 
    	            					   File.separator + "Pictures" +
    	            					   File.separator + "USA Flag Wallpapers");
    			}
    			
	            if(!f.exists()) {
	            	f.mkdirs();
	            }
	            String dirStr = f.getAbsolutePath();
	            Uri uribase = null;
	            if (dirStr != null) {
	            	dirStr = uniqueFilePath(dirStr, fileName, ext);
	            }
	            if (dirStr != null) {
                    uribase = Uri.parse(dirStr);
	            	f = null;
	            	if (uribase != null) {
	            		f = new File(uribase.getPath());
	            	}
	            }	            	                
	            else {
	            	f = null;
	            }
	            
	            if(f != null) {
	            	try {
						copyAssetToFile(getResources().getAssets().openFd(assetPathStr), f);
						// The scan broadcast lets MediaStore and gallery apps pick up the new
						// file.
						sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uribase));
	            	} catch (IOException e) {
	            		e.printStackTrace();
	            	}
	            }
                uri = uribase;
    		}
    	}    	
    	return uri;
    }
    
    /**
     * Looks up the MediaStore image row whose DATA column equals the file's absolute path and
     * returns its content Uri, e.g. row id 42 gives the external images Uri with "/42" appended.
     * With no row but an existing file, it inserts a row holding only DATA and returns the
     * inserted Uri; otherwise it returns null. The cursor is closed on both paths.
     */
    private static Uri getMediaStoreUri(Context context, File file) {
    	int id = 0;
    	Uri uri = null;
    	String absolutePath = file.getAbsolutePath();    	    
    	Cursor cursor = context.getContentResolver().query(
    			                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
    			                new String[] { MediaStore.Images.Media._ID },
    			                MediaStore.Images.Media.DATA + "=? ",
    			                new String[] { absolutePath }, 
    			                null);

    			        if (cursor != null && cursor.moveToFirst()) {
    			            int idIndex = cursor.getColumnIndex(MediaStore.MediaColumns._ID);
    			            id = cursor.getInt(idIndex);
    			            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
    			        } else if (file.exists()) {
    			            ContentValues values = new ContentValues();
    			            values.put(MediaStore.MediaColumns.DATA, absolutePath);
    			            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    			        }
    	if (cursor != null) {
    		cursor.close();
    	}
    	return uri;
    }
    
    private static String uniqueFilePath(String path, String fileName, String ext) {
    	String uri = null;
        int tempCounter = 0;
        String name = fileName + ext; 
        File newFile = new File(path, name);
        while (newFile.exists()) {
            tempCounter++;
            name = fileName +  tempCounter + ext;
            newFile = new File(path, name);
        }

        uri = "file://" + path + File.separator + name;
        return uri;
    }
    
	/**
	 * With WRITE_EXTERNAL_STORAGE already granted, it applies the current page as wallpaper at
	 * once. Otherwise it requests the permission with code 2, showing the rationale dialog first
	 * when the system asks for it, and onRequestPermissionsResult continues after a grant.
	 */
	private void setWallpaperWithPermission() {
		permissionRequestCode = 2;
		if (android.support.v4.content.ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showRationaleDialog(getString(R.string.file_save_permission_request), 
						            new DialogInterface.OnClickListener() {
					                    public final void onClick(DialogInterface dialog, int which) {
					                    	// Both dialog buttons share this listener; only OK
					                    	// leads to the request, and Cancel does nothing.
					                    	if (which == DialogInterface.BUTTON_POSITIVE)
					                    		ActivityCompat.requestPermissions(Gallery72247_Content.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					                    }
					                });				
			}
			else {
			    // Fire off an async request to actually get the permission
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
			}	        
	    }
		else {
	        // Permission was already granted.
			applyWallpaper(pager.getCurrentItem());
	    }
	}
	
	/**
	 * The range check lets callers pass position + 1 on the last page without error;
	 * instantiateItem is used only to fetch the live fragment.
	 */
	private void refreshFragment(int position, boolean captionsVisible, boolean dataChanged) {
		if (position >= 0 && position <= adapter.getCount() - 1) {
			PhotoViewerFragment f = (PhotoViewerFragment) adapter.instantiateItem(pager, position);
			if (f != null) {
    			f.updateCaptions(captionsVisible, dataChanged);
			}
		}
	}
    
	/**
	 * Copies through an 8 KB buffer. An IOException is printed and rethrown to the caller, and the
	 * finally block closes both streams, which also flushes the buffered output into dest.
	 */
	private static void copyAssetToFile(AssetFileDescriptor src, File dest) throws IOException {
			
		InputStream in = null;
		OutputStream out = null;
		
		try {
			    byte[] buffer = new byte[8192];

			    int read;
			    in  = new BufferedInputStream(src.createInputStream());
			    out = new BufferedOutputStream(new FileOutputStream(dest));

			    while ((read = in.read(buffer)) != -1) {
			      out.write(buffer, 0, read);
			    }
		} 
		catch (IOException e) {
			e.printStackTrace();
			throw e;
		}  
		finally {
			try {
				if(in!=null) {
					in.close();
				}
				if(out!=null) {
					out.close();
				} 
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}
	
	/**
	 * The same listener serves OK and Cancel, so it must check which button was pressed.
	 */
	private void showRationaleDialog(String message, DialogInterface.OnClickListener listener) {        
	        new android.support.v7.app.AlertDialog.Builder(this)
	            .setMessage(message)
	            .setPositiveButton(android.R.string.ok, listener)
	            .setNegativeButton(android.R.string.cancel, listener)
	            .create()
	            .show();        
	}
	
	/**
	 * Copies the asset into the app's private files directory as <current millis><ext>, so each
	 * call writes a new file. It then wraps the file in a FileProvider Uri with authority
	 * packageName + ".provider" and grants read access to the receiver. It returns null when
	 * sharing is off, the asset path is empty, or any step throws.
	 */
	private Intent createShareIntent(int position) {
		if (shareAllowed) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			String assetPathStr = getAssetPath(position);
			if (assetPathStr != "") 
			{
				String ext = assetPathStr.substring(assetPathStr.lastIndexOf("."));
				String fileName = System.currentTimeMillis() + ext;
				File f = new File(getFilesDir(), fileName);
				try {
				    try (InputStream is = getAssets().open(assetPathStr);
				         FileOutputStream stream = new FileOutputStream(f)) {
				        byte[] buffer = new byte[1024]; 
	                    int length;
				        // A read returning 0 or -1 ends the copy.
				        while ((length = is.read(buffer, 0, 1024)) > 0) {
						    stream.write(buffer, 0, length);
					    }
				    }
				    Uri uri = FileProviderWrapper.getUriForFile(
				    		        this.getApplicationContext(), 
				    		        getPackageName() + ".provider", 
				    		        f);
				    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				    intent.putExtra(Intent.EXTRA_STREAM, uri);
				    return intent;
				} catch (Exception e) {
					return null;
				}
			}
		}
		return null;
	}
	
	/**
	 * Wraps the share intent in a chooser titled share_using; null whenever createShareIntent
	 * gives null.
	 */
	private Intent createShareChooser(int position) {
		Intent ret = null;
		if (shareAllowed) {
			Intent intent = createShareIntent(position);			
			if (intent != null) {
				ret = Intent.createChooser(intent, getString(R.string.share_using));
			}
		}
		return ret;
	}
	
	/**
	 * Returns the asset path under Gallery72247/gallery_0/ for an in-range position with a
	 * non-empty file name, or "" otherwise, which callers test to skip the action.
	 */
	private String getAssetPath(int position) {
		Resources resources = getResources();		    
	    String[] fileNames = resources.getStringArray(R.array.Gallery72247_photo_files);
	    if (position >= 0 && position <= fileNames.length - 1 && !"".equals(fileNames[position])) {
	    		return "Gallery72247/gallery_0/" + fileNames[position];
	    }
	    else {
	    	return "";
	    }
	}
	
	
	/**
	 * On Gingerbread and later, or when WallpaperSupport reports attach-data support, it hands off
	 * to setPictureAs and returns. Only otherwise does it stream the asset into WallpaperManager
	 * here.
	 */
	private void applyWallpaper(int position) {	
		if (wallpaperAllowed) {	
            
    		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD ||
   			    WallpaperSupport.isAttachDataSupported()) 
    		{
    			setPictureAs(position);
    			return;
    		}
    	
			String assetPathStr = getAssetPath(position);
	        if (assetPathStr != "") {		
		        try {
			        // Set before setStream so the wallpaper-changed broadcast triggered by the
			        // write shows the success toast; reset below when the write fails.
			        wallpaperPending = true;
	        		InputStream is = getResources().getAssets().open(assetPathStr);
	        		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
	        		try {
			            myWallpaperManager.setStream(is);
	        		} finally {
	        			is.close();
	        		}
			        getActivityTitleForAnalytics();
				    EventTracker.trackEvent("Photo", "Set as wallpaper", assetPathStr);				                   
	                EventTracker.trackEvent("Photo", "Set as wallpaper");
		        } 
		        catch (IOException e) {
			        wallpaperPending = false;
	            	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
		        }
	        }	        
	    }		
	}
	
	/**
	 * Copies the asset to Pictures, swaps its file Uri for a MediaStore content Uri and offers an
	 * ACTION_ATTACH_DATA chooser with read and write grants. If no activity can take the chooser,
	 * it opens the wallpaper chooser when available, else writes the wallpaper directly.
	 */
	private void setPictureAs(int position) {		
		if (wallpaperAllowed) {	
			String assetPathStr = getAssetPath(position);
			if (assetPathStr == "") {
				return;
			}
			
			// wallpaperAllowed is true inside this branch, so the copy is always named as a
			// wallpaper.
			Uri uri = copyAssetToPictures(position, wallpaperAllowed);
			File f = new File(uri.getPath());			
			uri = getMediaStoreUri(this, f);
			
			if (uri != null) {
				Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
				intent.setDataAndType(uri, "image/*");
				intent.putExtra("mimeType", "image/*");
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				
				Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
				// Required when the chooser is started outside an existing task.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				
				getActivityTitleForAnalytics();
				EventTracker.trackEvent("Photo", "Set picture as", assetPathStr);					
				EventTracker.trackEvent("Photo", "Set picture as");
				
				try {
				   startActivity(chooser);
				}
				catch (ActivityNotFoundException e) {
					if (WallpaperSupport.hasWallpaperChooser()) {
						WallpaperSupport.showWallpaperChooser(this);
					}
					else { //fallback
						try {
							if(assetPathStr!="") {		
						        try {
							        wallpaperPending = true;
					        		InputStream is = getResources().getAssets().open(assetPathStr);
					        		WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
					        		try {
							            myWallpaperManager.setStream(is);
					        		} finally {
					        			is.close();
					        		}
							        getActivityTitleForAnalytics();
								    EventTracker.trackEvent("Photo", "Set as wallpaper", assetPathStr);							    
								    EventTracker.trackEvent("Photo", "Set as wallpaper");								    	
						        } 
						        catch (IOException e2) {
							        wallpaperPending = false;
					            	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						        }
					        }
						}
						catch (NullPointerException e2) {
						}
					}
				}
			}
		}
	}

	
	/**
	 * Caption state is restored before the adapter is created, so the first fragments built get
	 * it. Next it registers the wallpaper receiver and sets up the pager with a 16 dp page margin
	 * (32 px at density 2.0). It then jumps to the "index_position" extra, where -1 means none,
	 * and loads the banner.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState); 
        
        setToolbarTitle(R.string.Gallery72247_activity_title);
        
        // Key "CaptionState", written in onSaveInstanceState; missing key means captions on.
        captionsVisible = savedInstanceState != null ? savedInstanceState.getBoolean("CaptionState", true) : captionsEnabled;
        captionProvider = CaptionProvider.getInstance(this);
        
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
	    registerReceiver(wallpaperReceiver, filter);
        
        adapter = new PhotoPagerAdapter(getSupportFragmentManager()); 
        pager = (PhotoViewPager) findViewById(R.id.pager); 
        float pageMarginPx = TypedValue.
			          applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        pager.setPageMargin((int) pageMarginPx); 
        pager.setAdapter(adapter); 
        pager.setOnPageChangeListener(this); 
        if (restorePosition) {
	        Bundle extras = getIntent().getExtras();
	        int selected = -1;
	        if (extras != null) {
	            selected = extras.getInt("index_position", -1);
	        }
	        if (selected != -1) {
                pager.setCurrentItem(selected, false);
	        }
	    }
        
        LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, layout, AdSettings.Placement.CONTENT);        
    }
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {		
		if (savedInstanceState != null) {
		    // Read before super so the value is in place when restored fragments are refreshed.
		    captionsVisible = savedInstanceState.getBoolean("CaptionState", true);			
		}
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo";
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery72247_activity_title);
	}
	
    /**
     * Both the page being left and the next one are visible during a swipe, so both get the
     * current caption state; dataChanged stays false.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {    	
    	refreshFragment(position, captionsVisible, false);
        refreshFragment(position + 1, captionsVisible, false);
    }

    @Override
    public void onPageScrollStateChanged(int index) {
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}
	
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_main);
	}
	
	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}	
	
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	protected boolean isDetailActivity() {
		return true;
	}
	
	@Override
	protected boolean isParentReachable() {		
		return themeChecker.matchesTheme(this, "material");		
	}
	    
	@Override
	public void onPageSelected(int position) {		
		// Resets the pager's activeView before refreshing the newly selected page.
		pager.activeView = null;
	    refreshFragment(position, captionsVisible, false);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		    // Code 2 comes only from setWallpaperWithPermission. An empty result array, as on a
		    // cancelled request, counts as a denial, and nothing happens.
		    case 2: {
			    // If request is cancelled, the result arrays are empty.
			    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			    	applyWallpaper(pager.getCurrentItem());
			    }
			    break;
		    }	
		    default:
		    	super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		    	break;
		}		
	}
	
	@SuppressWarnings("deprecation")
    protected int getDetailOverridesResId() {
		int detailOverrides = super.getDetailOverridesResId();
		// Swaps each unpinned detail style for its pinned counterpart; any other style is returned
		// unchanged.
		if (detailOverrides == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
			detailOverrides = R.style.DetailOverrides_PinnedWithBackgroundImage; 
		}
		else if(detailOverrides == R.style.DetailOverrides_UnpinnedNoImage) { 
			detailOverrides = R.style.DetailOverrides_PinnedNoImage;
		}
		return detailOverrides;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onResume() {		
        super.onResume();
	}
	
	@Override
    public void onPause() {	
		 super.onPause();
	}
	
	@Override
	public void onStop() {
		super.onStop();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);			
		if(outState != null) {
		    // Saved under the key that onCreate and onRestoreInstanceState read back.
		    outState.putBoolean("CaptionState", captionsVisible);	
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo)
	{
	    super.onCreateContextMenu(menu, v, menuInfo);
			
		menu.setHeaderTitle(R.string.photo_context_menu_title);
		if (wallpaperAllowed) {
		    // Group ids carry the meaning here: 1 is wallpaper and 3 is share, and
		    // onContextItemSelected switches on them while every item id is 0.
		    menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
		}
		if (shareAllowed) {
			menu.add(3, 0, 0, R.string.photo_context_menu_share);
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu); 
		if (menu != null) {
			// The captions item is removed while captionsEnabled is false, so the toggle below
			// cannot be reached then.
			if (!captionsEnabled) {
			    menu.removeItem(R.id.captions);
			}
			if (!wallpaperAllowed) {
				menu.removeItem(R.id.set_as_wallpaper);
			}
		}  
		if (shareAllowed) {
            // Share is added in code and pinned to the action bar with its icon.
            MenuItem shareItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
            if (shareItem != null) {
            	shareItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
				shareItem.setIcon(R.drawable.ic_share_black_24dp);
			}
		}	
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection		
		switch (item.getItemId()) {			
			case R.id.captions:	
				// The current page is refreshed with dataChanged true, and the other pages
				// reachable through the weak map with false; cleared references are skipped.
				captionsVisible = captionsVisible ? false : true;
				int position = pager.getCurrentItem();
				refreshFragment(position, captionsVisible, true);
				for(int i = 0; i < adapter.getCount(); i++) {
					Fragment fragment = null;
					WeakReference<Fragment> ref = adapter.fragments.get(i);
					if (ref != null) {
						fragment = ref.get();
					}
					PhotoViewerFragment f = (PhotoViewerFragment) fragment;
					if (i != position && f != null) {
						f.updateCaptions(captionsVisible, false);
					}						
				}
	            return true;
	        case R.id.set_as_wallpaper:
			    setWallpaperWithPermission();
	            return true;
            case R.id.share:
	            // createShareChooser returns null when the share copy fails; nothing is started then.
	            Intent chooser = createShareChooser(pager.getCurrentItem());
	            if (chooser != null) {
	                startActivity(chooser);
	            }
                return true;
	        default:
	            return super.onOptionsItemSelected(item);
		}
    }
	
	@Override
    public boolean onContextItemSelected(MenuItem item) {    
        // Acts on the pager's current page, not on the view the menu was opened from.
        int position = pager.getCurrentItem();
		if (position == -1) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
		    case 1:
		    	if (wallpaperAllowed) {
			        setWallpaperWithPermission();
		    	}
		        return true;	    
			// Group 2 is consumed with no action.
			case 2:
	            return true;
	        case 3:
	        	if (shareAllowed) {
		            Intent intent = createShareChooser(position);
		            if (intent != null) {
		                startActivity(intent);
		            }   
	        	}
	        	return true;
			default:
				return super.onContextItemSelected(item);
		}
	}
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Loads the content banner again once the delayed ad load fires.
		LinearLayout layout = (LinearLayout) findViewById(R.id.contentAdLayout);
        AdBannerLoader.loadBanner(this, layout, AdSettings.Placement.CONTENT);
	}
}
