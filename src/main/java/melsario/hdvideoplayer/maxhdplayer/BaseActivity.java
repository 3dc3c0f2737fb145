package melsario.hdvideoplayer.maxhdplayer;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * The app's activities start from here; it sets the typefaces the lists use.
 */
public class BaseActivity extends FragmentActivity {

	public static Typeface cartoonTypeFace;
	public static Typeface listTypeFace;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// system font families
		cartoonTypeFace = Typeface.create("casual", Typeface.BOLD);
		listTypeFace = Typeface.create("sans-serif-condensed", Typeface.NORMAL);
	}
}
