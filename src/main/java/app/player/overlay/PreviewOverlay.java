package app.player.overlay;

import android.view.View;
import android.widget.TextView;

import com.talrania.R;

import app.player.host.PlayerCallbacks;
import app.player.ui.UiConfiguration;

/**
 * The band shown over the end of a video when a postroll follows: the countdown text, an optional
 * extra text from the VAST answer and a close button that tells the listener.
 */
public class PreviewOverlay {

    public interface Listener {
        void onCloseClicked();
    }

    private final View overlay;
    private final TextView previewText;
    private final TextView extraText;
    private final PlayerCallbacks callbacks;
    private final UiConfiguration configuration;
    private Listener listener;

    public PreviewOverlay(View root, PlayerCallbacks callbacks, UiConfiguration configuration) {
        this.callbacks = callbacks;
        this.configuration = configuration;
        overlay = root.findViewById(R.id.preview_overlay);
        previewText = root.findViewById(R.id.preview_text);
        extraText = root.findViewById(R.id.extraText);
        View close = root.findViewById(R.id.preview_close);
        if (close != null) {
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClicked();
                    }
                }
            });
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setPreviewText(String text) {
        previewText.setText(text);
    }

    public void setExtraText(String text) {
        extraText.setText(text);
        extraText.setVisibility(View.VISIBLE);
    }

    /** The countdown text and the title of the ad. */
    public void updateText(String text, String title) {
        previewText.setText(title.isEmpty() ? text : text + " - " + title);
    }

    public boolean isShowing() {
        return overlay.getVisibility() == View.VISIBLE;
    }

    public void show() {
        overlay.setVisibility(View.VISIBLE);
    }

    public void hide() {
        overlay.setVisibility(View.GONE);
    }
}
