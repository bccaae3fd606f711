package com.solvezo.scan_login;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.ViewModelProvider;

import com.solvezo.scan_login.ui.main.BarScanMainFragment;
import com.solvezo.scan_login.ui.main.BarScanMlViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Holds {@link BarScanMainFragment} and returns the decoded QR / barcode
 * string to the caller via {@link #setResult(int, Intent)}.
 *
 * <p>Usage from the caller side:
 * <pre>
 *   ActivityResultLauncher launcher = registerForActivityResult(
 *       new ActivityResultContracts.StartActivityForResult(),
 *       result -> {
 *           if (result.getResultCode() == Activity.RESULT_OK) {
 *               String barcode = result.getData().getStringExtra(BarScanMainActivity.EXTRA_SCAN_RESULT);
 *           }
 *       });
 *   Intent intent = new Intent(this, BarScanMainActivity.class);
 *   launcher.launch(intent);
 * </pre>
 */
@AndroidEntryPoint
public class BarScanMainActivity extends Hilt_BarScanMainActivity {

    public static final String EXTRA_SCAN_RESULT = "extra_scan_result";

    private BarScanMlViewModel mViewModel;

    private ActivityResultLauncher<Intent> mJumpToNextLauncher;

    private boolean mJumpToNext;

    // Guard against multiple dispatches if a new result arrives before finish()
    private boolean mResultHandled = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.bar_scan_main_activity);
        // After EdgeToEdge the content draws under the system bars, so the container is padded by
        // the bar insets to keep the fragment visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.bar_scan_main_container), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });
        // This ViewModel is scoped to the activity, and the fragment gets the same instance
        // through requireActivity(). That shared instance is how the scan result reaches this
        // class.
        mViewModel = new ViewModelProvider(this).get(BarScanMlViewModel.class);
        // On recreation the fragment manager restores the existing fragment, so it is only added
        // on the first creation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.bar_scan_main_container, BarScanMainFragment.newInstance())
                    .commitNow();
        }
        observeScanResult();
    }

    /**
     * Watches {@link BarScanMlViewModel#getScanResult()}.  When a non-empty value
     * arrives for the first time:
     * 1. Build a result Intent carrying the barcode string.
     * 2. Set RESULT_OK so the caller's ActivityResultLauncher can read it.
     * 3. Play a short beep so the user gets audio feedback.
     * 4. Finish this Activity.
     */
    private void observeScanResult() {
        mViewModel.getScanResult().observe(this, barcode -> {
            // Finishing waits for the beep, so more values can arrive in the meantime and this
            // flag drops them. After recreation the flag starts false again while LiveData
            // redelivers the retained value.
            if (barcode == null || barcode.isEmpty() || mResultHandled) return;
            mResultHandled = true;
            Intent resultIntent = new Intent();
            resultIntent.putExtra(EXTRA_SCAN_RESULT, barcode);
            // The result is set before finish() so the caller receives RESULT_OK with the barcode.
            setResult(RESULT_OK, resultIntent);
            playBeepAndFinish();
        });
    }

    /**
     * Plays a short beep (raw resource) with {@link MediaPlayer} and finishes
     * the Activity once playback completes.
     *
     * <p>If the MediaPlayer cannot be created we fall back to finishing
     * immediately so the caller is never left waiting.
     */
    private void playBeepAndFinish() {
        // MediaPlayer.create returns null when the player cannot be prepared.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.beep);
        if (mp == null) {
            finish();
            return;
        }
        // Both channels play at 20% of full volume.
        mp.setVolume(0.2f, 0.2f);
        mp.setOnCompletionListener(player -> {
            // The player is released in the completion callback, so finishing is delayed by the
            // length of the beep.
            player.release();
            finish();
        });
        mp.start();
    }
}
