/*
 * Handles the buttons of the storage-permission rationale dialog: only OK makes the permission
 * request, while cancel leaves the wallpaper action unfinished.
 */
package com.mivorio.dev518376.app526601;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

/** 
 Used for handling dialog response on rationale dialog.
*/
final class PermissionRationaleListener implements android.content.DialogInterface.OnClickListener {
	final Gallery72247 activity;
	
    PermissionRationaleListener(Gallery72247 activity) {
    	this.activity = activity;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == android.content.DialogInterface.BUTTON_POSITIVE) {
			// Reuses the activity's permissionRequestCode, so the result arrives in that
			// activity's onRequestPermissionsResult.
			ActivityCompat.requestPermissions(this.activity,
					new String[] {
							android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
					}, this.activity.permissionRequestCode);
		}
		
	}
		
}
