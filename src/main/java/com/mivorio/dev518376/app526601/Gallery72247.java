/*
 * Shows a grid of photo thumbnails taken from app assets, opens a detail activity when one is
 * tapped, and offers a long-press menu to set the photo as wallpaper or share it. Setting a
 * wallpaper first checks the external-storage write permission, possibly via a rationale dialog
 * handled by PermissionRationaleListener, and then calls applyWallpaper. That either streams the
 * asset straight to WallpaperManager or copies it to the public Pictures folder, registers it in
 * MediaStore and offers an ACTION_ATTACH_DATA chooser. The fields selectedPosition and
 * permissionRequestCode carry the chosen item across the asynchronous permission request. The
 * wallpaperPending flag lets the receiver registered in onCreate show a success toast only for
 * changes this activity started.
 */
package com.mivorio.dev518376.app526601;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery72247 extends MivorioActivity implements IndexListener {
    /**
     * Computed once when the class loads and read both by the activity and by the static
     * ThumbnailHolder, so the menu items offered and the actions that are allowed always agree;
     * canShare is never reassigned in this class.
     */
    private static boolean isWallpaperAllowed = !DeviceCapabilities.isWallpaperDisabled();
    private static boolean canShare = true;
    private static MivorioActivity.ThemeChecker themeChecker = new MivorioActivity.ThemeChecker();
    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    GalleryAdapter adapter;
    /**
     * -1 means not yet resolved; onCreate fills it from ThemeColorHelper only in that case.
     */
    int colorIndex = -1;
    /**
     * Adapter position of the photo picked from the context menu, kept so
     * onRequestPermissionsResult can apply the wallpaper once the permission is granted.
     */
    private int selectedPosition;

    private int pendingIndex = -1;
    /**
     * Set to true just before a wallpaper is streamed and cleared by the receiver after its toast
     * or on an IOException, so wallpaper-changed broadcasts that this activity did not cause stay
     * silent.
     */
    private boolean wallpaperPending = false;

    // Members for wallpaper permission request:
    int permissionRequestCode;

    /**
     * The same instance must be passed to registerReceiver in onCreate and unregisterReceiver in
     * onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();
    /**
     * thumbnailSize and columnCount are worked out in onCreate from the display size; layoutMode 1
     * selects a spaced grid, and any other value selects a linear list.
     */
    private int thumbnailSize = 0;
    private int columnCount = 0;
    private int layoutMode = 1;

    /**
     * Copies an asset from the APK into the public Pictures folder and provides a file URI to the copy.
     *
     * @param index             The index of the photo to be extracted.
     * @param setAsWallpaper	  Flag indicating whether the image is to be set as a wallpaper or sent to an activity for Set Picture As..
     * @return                  The file URI of the copy, or null if the asset could not be resolved.
     */
	private Uri copyAssetToPictures(int index, boolean setAsWallpaper) {
		Uri publicUri = null;
		File publicFile = null;

		// An empty path means the array entry is empty; in that case nothing is copied and the
		// method returns null.
		String assetPath = getAssetPath(index);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {		 			
				// The last path segment is the asset's file name, for example "gallery_0/abc.jpg"
				// gives "abc.jpg", and the text from its last dot on, ".jpg", becomes the
				// extension.
				String fileSpec = assetUri.getLastPathSegment();
				int finalDotIndex = fileSpec.lastIndexOf(".");
				String fileExt = fileSpec.substring(finalDotIndex);
				String fileNameRoot;
				// Wallpaper copies share the root "wallpaper", so repeated copies become
				// wallpaper.jpg, wallpaper1.jpg and so on; other copies keep the asset's file name
				// as their root.
				if (setAsWallpaper) {
					if (fileSpec == null || "".equals(fileSpec)) {
						fileNameRoot = "wallpaper";
						fileExt = ".jpg";
					} else {
						finalDotIndex = fileSpec.lastIndexOf(".");
						fileExt = fileSpec.substring(finalDotIndex);
						fileNameRoot = "wallpaper";
					}
				} else {
					if (fileSpec == null || "".equals(fileSpec)) {
						fileNameRoot = "image";
						fileExt = ".jpg";
					} else {
						fileNameRoot = fileSpec;
						
					}
				}
				File picturesRoot = null;
				// getExternalStoragePublicDirectory exists only from API 8 on, so older devices
				// build the Pictures path by hand under the external storage root.
				if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesRoot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "USA Flag Wallpapers");
				} else {
					picturesRoot = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
						File.separator + "USA Flag Wallpapers");
				}
				if(!picturesRoot.exists()) {
                    picturesRoot.mkdirs();
                }
				String uniqueFullPath = uniqueFilePath(picturesRoot.getAbsolutePath(), fileNameRoot, fileExt);
				if (uniqueFullPath != null) {
                    publicUri = Uri.parse(uniqueFullPath);
					if (publicUri != null) {
						publicFile = new File(publicUri.getPath());
					}
				}
			} // if (assetUri != null)

			// Copy the file:

            if (publicFile != null) {
                // After the copy, the media scanner broadcast asks the system to index the new
                // file so it shows up in MediaStore. An IOException is only logged here, and the
                // URI computed above is still returned.
                try {
                    copyAssetToFile(this.getResources().getAssets().openFd(assetPath), publicFile);
                    Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, publicUri);
                    sendBroadcast(scanIntent);
                } catch (IOException ioe) {
                    ioe.printStackTrace();
                }
            }
		}
		
		return publicUri;
		
	}

    /**
     * Looks up the image row whose DATA column equals the file's absolute path and builds a
     * content URI from its _ID, for example id 42 gives EXTERNAL_CONTENT_URI/42. If no row matches
     * and the file exists, it inserts a new row holding that path and returns the inserted URI;
     * otherwise it returns null.
     */
    private static Uri getMediaStoreUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[] {filePath}, null);
        Uri imageUri = null;
        if (cur != null && cur.moveToFirst()) {
            int id = cur.getInt(cur.getColumnIndex(MediaStore.MediaColumns._ID));
            imageUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
        // The cursor is closed on both the found and the insert branch before the method returns.
        if (cur != null) {
            cur.close();
        }
        return imageUri;
    }

    /**
	 Generates and returns a file name guaranteed to be unique within the specified directory.
	 
	 @param directoryPath	The absolute directory path.
	 @param fileNamePart	The desired initial part of the file name
	 @param fileExt        The file extension to be appended to the file name.
	
	*/
	
	private static String uniqueFilePath(String directoryPath, String fileNamePart, String fileExt) {
		String result = null;
        String nextAppend = "";
		// Tries the plain name first; each clash appends the next counter, so if wallpaper.jpg and
		// wallpaper1.jpg exist, the loop stops at wallpaper2.jpg.
		File testFile = new File(directoryPath, fileNamePart + fileExt);
		int i = 0;
		while (testFile != null && testFile.exists()) {
			nextAppend = String.valueOf(++i);
			testFile = new File(directoryPath, fileNamePart + nextAppend + fileExt);
		}
		
		if(testFile != null) {
			result = "file://" + directoryPath + File.separator + fileNamePart + nextAppend + fileExt;
		}

		return result;
		
	} // uniqueFilePath
	
	/**
	 * Extracts the specified file from the application assets and writes it to the specified file.
	 * @param assetFD	The file descriptor of the asset file to be copied.
	 * @param destFile	The destination file.
	 * @throws IOException
	 */
	private static void copyAssetToFile(AssetFileDescriptor assetFD, File destFile) throws IOException {
        // Copies in 8 KiB chunks; read returns -1 at end of stream, and only the bytes actually
        // read are written, since the last chunk is usually partial.
        final int bufferSize = 8192;
        byte[] buffer;
        InputStream sourceStream = null;
        OutputStream destStream = null;
        try {
            buffer = new byte[bufferSize];
            sourceStream = new BufferedInputStream(assetFD.createInputStream());
            destStream = new BufferedOutputStream(new FileOutputStream(destFile));
            int read;
            while ((read = sourceStream.read(buffer)) != -1) {
                destStream.write(buffer, 0, read);
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
            // Rethrown after logging so the caller's catch sees the failure.
            throw ioe;
        } finally {
            // Closing the BufferedOutputStream also flushes any bytes still buffered, so the
            // destination file is complete only after this close.
            try {
                if (sourceStream != null) {
                    sourceStream.close();
                }
                if (destStream != null) {
                    destStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
	}

    private String getAssetPath(int index) {
        // Entries index into the full-size photo array; an index past its end throws
        // ArrayIndexOutOfBoundsException. The thumbnails in GalleryAdapter come from a different
        // array that shares the same folder prefix.
        String[] imageFiles = getResources().getStringArray(R.array.Gallery72247_photo_files);

        // Builds "Gallery72247/gallery_0/<name>" for a non-empty entry and "" for an empty one;
        // callers test for that empty result.
        return !"".equals(imageFiles[index])
                ? "Gallery72247" + "/gallery_" + "0" + "/" + imageFiles[index]
                : "";
    }

    /**
     * Apply the photo with the provided index as the device wallpaper.
     *
     * @param index     The index of the photo.
     */
    private void applyWallpaper(final int index) {
        if (isWallpaperAllowed) {
            // The direct setStream route is used only on devices older than Gingerbread that also
            // lack attach-data support; every other device goes through setPictureAs and a
            // chooser.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.isAttachDataSupported()) {
                String assetPath = getAssetPath(index);

                if(assetPath != "") {
                    try {
                        this.wallpaperPending = true;    // So the receiver shows the success notification.
                        InputStream is = this.getResources().getAssets().open(assetPath);
                        try {
                            WallpaperManager.getInstance(this).setStream(is);
                        } finally {
                            // The inner finally closes the asset stream even when setStream
                            // throws.
                            is.close();
                        }

                        // Track the event:
                        getActivityTitleForAnalytics();
                        // Two events are logged: one labelled with the asset path and one without
                        // a label.
                        EventTracker.trackEvent("Photo", "Set as wallpaper", assetPath);
                        EventTracker.trackEvent("Photo", "Set as wallpaper");

                    } catch (IOException ioe) {
                        // Cleared so that a later, unrelated wallpaper change does not show the
                        // success toast.
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                setPictureAs(index);
            }
        }
    }

    /**
     * Passes the photo to any intent that will set the photo as the wallpaper or a wallpaper
     * for a contact.
     *
     * @param index     The index of the photo.
     */
    private void setPictureAs(final int index) {
    	Intent setAsIntent;
        if (isWallpaperAllowed) {
            String assetPath = getAssetPath(index);

            if (assetPath != "") {
                // A real file registered in MediaStore is needed because the chooser target
                // receives a content URI rather than an asset path.
                Uri flagUri = copyAssetToPictures(index, isWallpaperAllowed);

                File flagFile = new File(flagUri.getPath());
                Uri contentUri = getMediaStoreUri(this, flagFile);

                // If MediaStore yields no URI, no chooser is shown and nothing else happens.
                if (contentUri != null) {
                    setAsIntent = new Intent(Intent.ACTION_ATTACH_DATA);
                    setAsIntent.setDataAndType(contentUri, "image/*");
                    setAsIntent.putExtra("mimeType", "image/*");
                    // The grant flags let whichever app the user picks open the content URI.
                    setAsIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(setAsIntent,
                            getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Track the event:
                    getActivityTitleForAnalytics();
                    EventTracker.trackEvent("Photo", "Set picture as", assetPath);
                    EventTracker.trackEvent("Photo", "Set picture as");
                    // If no activity can handle the chooser, the code falls back to the platform
                    // wallpaper chooser when one is available, and otherwise streams the asset
                    // straight to WallpaperManager.
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // No handler for SetAs intent, try backup options:
                        if (WallpaperSupport.hasWallpaperChooser()) {
                            // Compensate for failure of Android's Intent.ACTION_ATTACH_DATA resolution:
                            WallpaperSupport.showWallpaperChooser(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    this.wallpaperPending = true;
                                    // Set as wallpaper
                                    InputStream is = this.getResources().getAssets().open(assetPath);
                                    try {
                                        WallpaperManager.getInstance(this).setStream(is);
                                    } finally {
                                        is.close();
                                    }
                                    // Track the event:
                                    getActivityTitleForAnalytics();
                                    EventTracker.trackEvent("Photo", "Set as wallpaper", assetPath);
                                    EventTracker.trackEvent("Photo", "Set as wallpaper");
                                }
                            } catch (NullPointerException e1) {
                                // Corrupt or missing image file...
                            } catch (IOException ioe2) {
                                wallpaperPending = false;
                                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Inner, non-static class so it can read and clear the activity's wallpaperPending flag; it
     * shows at most one toast for each request.
     */
    final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    @Override
    public final void onIndexSelected(final int position) {
        try {
            @SuppressWarnings("rawtypes")
            Class imageActivityClass = Class.forName("com.mivorio.dev518376.app526601.Gallery72247_Content");
            Intent imageIntent = new Intent(this, imageActivityClass);
            // CLEAR_TOP brings an existing instance of the detail activity forward instead of
            // stacking a second one; the tapped position travels as "index_position".
            imageIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            imageIntent.putExtra("index_position", position);
            ActivityLauncher.launch(this, imageIntent);
        } catch (ClassNotFoundException e) {
            // Shouldn't happen
        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return this.getString(R.string.Gallery72247_activity_title);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return this.getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isParentReachable() {
        // Parent navigation counts as reachable only while the "material" theme is active.
        return themeChecker.matchesTheme(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Each menu item's id holds the adapter position and its group id holds the action (see
		// ThumbnailHolder): group 1 sets the wallpaper, 3 shares, and 2 is consumed with no
		// action. For example, long-pressing the third thumbnail and choosing the wallpaper item
		// arrives as group 1, id 2.
		boolean returnVal = true;
		
		int pos = item.getItemId();
	    // -1 is RecyclerView's NO_POSITION, returned for a holder that no longer has a position;
	    // such items go to the superclass.
	    if (pos == -1) {
	    	returnVal = super.onContextItemSelected(item);
	    } else {
			switch (item.getGroupId()) {
			case 1:
		        // Set as wallpaper...
		        if (isWallpaperAllowed) {
		        	// Check permission:
		        	this.permissionRequestCode = 2;
		        	// Stored before the permission check because a granted result comes back later
		        	// through onRequestPermissionsResult, which reads this field.
		        	this.selectedPosition = pos;
		    		int permissionCheck = ContextCompat.checkSelfPermission(this,
		    				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		    		if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
		    			// If the user has denied the permission before, a dialog explains why it
		    			// is needed and its OK button makes the request; otherwise the request is
		    			// made at once with code 2.
		    			if (ActivityCompat.shouldShowRequestPermissionRationale(this,
		    					Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
		    				String message = this.getString(R.string.file_save_permission_request);
		    				PermissionRationaleListener listener = new PermissionRationaleListener(this);
		    				(new android.support.v7.app.AlertDialog.Builder(this))
		    				.setMessage(message)
		    				.setPositiveButton(android.R.string.ok, listener)
		    				.setNegativeButton(android.R.string.cancel, listener)
		    				.create()
		    				.show();
		    			} else {
		    				ActivityCompat.requestPermissions(this,
		    						new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},
		    						2);
		    			}
		    		} else {
		    			// With the permission already held, the wallpaper is applied immediately.
		    			applyWallpaper(pos);
		    		}
		        }
		         returnVal = true;
		        break;
		      case 2:
		          returnVal = true;
		        break;
		      case 3:
		        // Share the photo...
		    	if (canShare) {
	                Intent intent = null;
	                    // Shares the asset through a content URI made of the provider authority
	                    // plus the asset path, so the receiving app reads it through the app's
	                    // file provider and no copy is made.
	                    final Intent sendIntent = new Intent(Intent.ACTION_SEND);
	                    sendIntent.setType("image/jpeg");
                        String assetPath = getAssetPath(pos);
                        if (assetPath != "") {
                            sendIntent.putExtra(Intent.EXTRA_STREAM,
                                    Uri.parse("content://com.mivorio.dev518376.app526601.provider.FileAssetProvider/"
                                            + assetPath));
                            intent = Intent.createChooser(sendIntent,
                                    this.getString(R.string.share_using));
                        }
					// intent stays null when the asset path is empty, and then no chooser opens.
					if(intent !=  null) {
						startActivity(intent);
					}
				}
		         returnVal = true;
		        break;
		      default:
		        return super.onContextItemSelected(item);
			}
	    }
		return returnVal;
	}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Register broadcast receiver for wallpaper change notification:
        IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Registered before the view setup and undone in onDestroy, so the receiver stays active
        // for the activity's whole lifetime.
        registerReceiver(wallpaperReceiver, wallpaperFilter);

        if (colorIndex == -1) {
            colorIndex = ThemeColorHelper.getColorIndex(this);
        }

        setToolbarTitle(R.string.Gallery72247_activity_title);

        recyclerView = (RecyclerView) findViewById(R.id.recycler);
        if (recyclerView != null) {
            Display display = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            // Starts with a third of the shorter screen side, then rounds the column count up so
            // the columns fill the width. On a 1000x1920 display: min(333, 640) = 333, 1000/333 =
            // 3, 3 < 3.003, so there are 4 columns, and then the size becomes 1000/4 = 250.
            thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / thumbnailSize;
            if (columnCount < ((double) display.getWidth()) / (double) thumbnailSize) {
                columnCount += 1;
            }
            // Recomputing from the final column count makes the columns span the full width, with
            // each thumbnail no larger than the first estimate.
            thumbnailSize = display.getWidth() / columnCount;
            // Changes to the items do not resize the RecyclerView itself, which lets it skip some
            // layout passes.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    layoutManager = new LinearLayoutManager(this);
                    break;
                case 1:
                    layoutManager = new GridLayoutManager(this, columnCount);
                    break;
                default:
                    layoutManager = new LinearLayoutManager(this);
                    break;
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new GalleryAdapter(this, thumbnailSize, this);
            if (layoutMode == 1) {
                // The 4-unit spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
            }
            recyclerView.setAdapter(adapter);
        }

        // Load the content ad:
        LinearLayout contentAdLayout = (LinearLayout) findViewById(R.id.contentAdLayout);
        // onDelayedAdLoad loads the same placement into the same layout again.
        AdBannerLoader.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();

		LinearLayout contentAdLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		AdBannerLoader.loadBanner(this, contentAdLayout, AdSettings.Placement.CONTENT);
	}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate; passing an unregistered receiver would throw
        // IllegalArgumentException.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {

        super.onPause();

    }

    @Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
    	switch (requestCode) {
    	case 2:
    		// Only the first result is checked because exactly one permission is requested; a
    		// denial leaves the wallpaper unchanged and shows nothing.
    		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
    			applyWallpaper(this.selectedPosition);
    		}
    		break;

    	default:
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    	} // switch (requestCode)
    }

    @Override
    public void onResume() {

        super.onResume();

    }

    @Override
    public void onStart() {

        super.onStart();

    }

    @Override
    public void onStop() {

        super.onStop();

    }

    @Override
    protected void setContentView() {
        // The layout must contain the recycler and contentAdLayout ids that onCreate looks up.
        setContentView(R.layout.photo_index_main);
    }

    /**
     * Reads the thumbnail file names once in its constructor, so the item count is the length of
     * that array and later changes to it need a new adapter. Each bind asks CaptionProvider for
     * the drawable and hands it a ThumbnailLoadTarget for the same view and path.
     */
    public static final class GalleryAdapter extends
        RecyclerView.Adapter {
        int arrayResId = R.array.Gallery72247_photo_index_files;
        private CaptionProvider imageLoader    = null;
        Resources resources = null;
        private final LayoutInflater inflater;

        String[] fileNames = null;
        private int thumbSize;
        private IndexListener clickListener = null;

    public static final class ThumbnailHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnCreateContextMenuListener {
        ImageView thumbnail = null;
        private IndexListener listener = null;

        @Override
        public final void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
            // The adapter position becomes the menu item id, and group ids 1 and 3 match the cases
            // in onContextItemSelected.
            int pos = getAdapterPosition();
            menu.setHeaderTitle(R.string.photo_context_menu_title);
            // Only add items that the device can perform:
            if (isWallpaperAllowed) {
                menu.add(1, pos, 0, R.string.photo_context_menu_wallpaper);
            }
            if (canShare) {
                menu.add(3, pos, 0, R.string.photo_context_menu_share);
            }

        }

        public ThumbnailHolder(View itemView, int thumbSize, IndexListener clickListener) {
            super(itemView);
            this.listener = clickListener;
            itemView.setOnClickListener(this);
            // The context-menu listener is attached only when at least one menu item would be
            // added.
            if (isWallpaperAllowed || canShare) {
                // Check for item available for context menu:
                itemView.setOnCreateContextMenuListener(this);
            }
            this.thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            if (this.thumbnail != null) {
                // Forces a square thumbSize by thumbSize cell, matching the width the activity
                // computed for each column.
                this.thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbSize, thumbSize));
            }
        }


        @Override
        public final void onClick(View v) {
            if (this.listener != null) {
                // Can be -1 when the holder no longer has a position; the value is passed to the
                // listener unchanged.
                int clickPosition = getAdapterPosition();
                listener.onIndexSelected(clickPosition);
            }
        }
    }


        /**
         * Constructor.
         * @param context        The context used to load resources and thumbnails.
         * @param thumbSize      The width and height of each thumbnail.
         * @param clickListener  The listener notified when a thumbnail is clicked.
         */
        public GalleryAdapter(Context context, int thumbSize, IndexListener clickListener) {
            super();
            inflater = LayoutInflater.from(context);
            imageLoader = CaptionProvider.getInstance(context);

            this.resources = context.getResources();

            this.fileNames = this.resources.getStringArray(this.arrayResId);
            this.thumbSize = thumbSize;
            this.clickListener = clickListener;
        }

        @Override
        public final int getItemCount() {
            return fileNames.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder,
                                           final int position) {
            ThumbnailHolder itemHolder = (ThumbnailHolder) holder;
            if (itemHolder != null) {
                if (itemHolder.thumbnail != null) {
                    final String filePath = "Gallery72247" + "/gallery_" + "0" + "/"
                            + fileNames[position];
                    ThumbnailLoadTarget loadTarget = new ThumbnailLoadTarget(itemHolder.thumbnail,
                            filePath);
                    // The tag records which asset path this view is waiting for; it is cleared
                    // when the drawable comes back at once.
                    itemHolder.thumbnail.setTag(filePath);
                    BitmapDrawable image = imageLoader.loadDrawable(filePath, loadTarget);
                    if (image != null) {
                        itemHolder.thumbnail.setImageDrawable(image);
                        itemHolder.thumbnail.setTag(null);
                    }
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated against the parent so the layout parameters resolve, but not attached;
            // RecyclerView attaches the view itself.
            final LayoutInflater layoutInflater = LayoutInflater.from(parent
                    .getContext());

            // inflate the layout
            final View view = layoutInflater.inflate(
                    R.layout.index_grid_entry, parent, false);

            return new ThumbnailHolder(view, this.thumbSize, this.clickListener);
        }

    }

}
