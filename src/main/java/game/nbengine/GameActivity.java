/*
 * Sets the main layout, starts ChannelSDKHelper and then GameAnalysisHelper, and forwards each
 * later lifecycle call to ChannelSDKHelper, adding GameAnalysisHelper on resume and pause.
 */
package game.nbengine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrono.civet.qingge.ChannelSDKHelper;
import com.lorrono.civet.qingge.GameAnalysisHelper;

/** The launcher: shows the game screen and forwards the lifecycle to the SDK helpers. */
public class GameActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ChannelSDKHelper.Init(this);
		// ChannelSDKHelper.Init can finish this activity, as GameActivityTest shows for a second
		// launch while one is already bound; analytics is then never started for that copy.
		if (isFinishing()) {
			return;
		}
		GameAnalysisHelper.Init(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Keeps getIntent pointing at the newest wakeup rather than the launch intent.
		setIntent(intent);
		ChannelSDKHelper.NewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelSDKHelper.Resume();
		GameAnalysisHelper.OnResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		ChannelSDKHelper.Pause();
		GameAnalysisHelper.OnPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		ChannelSDKHelper.Restart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		ChannelSDKHelper.Stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bound activity tears the SDK down, so destroying a rejected second copy leaves
		// the first one's state alone.
		if (ChannelSDKHelper.sActivity == this) {
			ChannelSDKHelper.Destroy();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ChannelSDKHelper.ActivityResult(requestCode, resultCode, data);
	}
}
