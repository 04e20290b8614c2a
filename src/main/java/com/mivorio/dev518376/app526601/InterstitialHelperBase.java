/*
 * Holds static audio state, visible to subclasses, and a receiver for playback-state broadcasts.
 * The receiver reads the state extra as an AudioPlayer.PlaybackState name. On Paused, and only
 * while audioPaused is set, it stores the broadcast's AudioItem as currentAudio and clears
 * audioPaused, so later Paused broadcasts leave it unchanged.
 */
package com.mivorio.dev518376.app526601;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {
	
	static AudioItem currentAudio;
	static boolean audioPaused;
	static AudioServiceReceiver audioReceiver;
	static android.support.v4.content.LocalBroadcastManager broadcastManager;
	
	public static class AudioServiceReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String action = intent.getAction();
				if ("".equals(action)) {
					String strState = intent.getStringExtra("");
					// Enum.valueOf throws when the extra is missing or is not a PlaybackState
					// name.
					AudioPlayer.PlaybackState state = AudioPlayer.PlaybackState.valueOf(strState);
					switch(state) {
					    case Paused:
					    	if (audioPaused) {
					    		currentAudio = (AudioItem) intent.getParcelableExtra("");
					    		audioPaused = false;
					    	}
					    	break;
					    default:
					    	break;
					}
				}
			}
		}
	}

}
