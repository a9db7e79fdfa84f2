/*
 * Started by SceneManager.show with the scene's id as an intent extra. On create, the activity
 * registers itself with SceneManager.attach, builds one view per visible element in a FrameLayout,
 * and places each view by its dp geometry for the current orientation. Buttons and back pass a
 * reason to SceneManager.hide. SceneManager.hide stores the results, finishes this activity on its
 * UI thread and releases the task waiting on the scene.
 */
package net.ixletro.android.tasker;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.webkit.WebView;

/**
 * Shows a scene that an action put up: its text, text edit, button and web elements as views at
 * their positions for the current orientation, each tagged with its element's name. A button
 * hides the scene ("Button1" accept, "CancelButton" cancel, any other its own name); back hides
 * it with "back".
 */
public final class SceneActivity extends Activity {

    /**
     * The key of the intent extra that carries the scene id; SceneManager.show sets it.
     */
    static final String EXTRA_ID = "scene";

    private String id;
    /**
     * The last text edit view built; with several text edits, only the last one's text becomes
     * %value.
     */
    private EditText edit;

    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        id = getIntent().getStringExtra(EXTRA_ID);
        // attach stores this activity in the shown entry so that hide, from any thread, can finish
        // it.
        SceneManager.Shown shown = SceneManager.attach(id, this);
        // Null when no scene is on show under this id, for example when it timed out before the
        // activity came up, so there is nothing to draw.
        if (shown == null) {
            finish();
            return;
        }
        // Any configuration that is not landscape uses the portrait geometry.
        Orientation o = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE
                ? Orientation.Land : Orientation.Port;
        FrameLayout layout = new FrameLayout(this);
        for (SceneElement element : shown.scene.getElements()) {
            View view = viewFor(element);
            // Element types with no view, and hidden elements, get no view at all.
            if (view == null || !element.isVisible())
                continue;
            view.setTag(element.getName());
            // Geometry is kept in dp and converted to pixels. For example, an element at (10, 20)
            // sized 100 by 50 gets a 100 by 50 dp view with left and top margins of 10 and 20 dp.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DisplayUtils.dpToPx(element.getWidth(o)),
                    DisplayUtils.dpToPx(element.getHeight(o)));
            lp.leftMargin = DisplayUtils.dpToPx(element.getX(o));
            lp.topMargin = DisplayUtils.dpToPx(element.getY(o));
            // FrameLayout draws children in the order they are added, so later elements sit on top
            // of earlier ones.
            layout.addView(view, lp);
        }
        setContentView(layout);
    }

    private View viewFor(final SceneElement element) {
        switch (element.getType()) {
            case TEXT: {
                TextView text = new TextView(this);
                text.setText(element.getText());
                return text;
            }
            case TEXTEDIT: {
                EditText text = new EditText(this);
                // ActionSpecs turns the element's TextInputType into EditText input type flags.
                text.setInputType(ActionSpecs.getInputTypeFlags(((TextEditElement) element).getInputType()));
                text.setText(element.getText());
                if (((TextEditElement) element).isTextSelected())
                    text.selectAll();
                edit = text;
                return text;
            }
            case BUTTON: {
                Button button = new Button(this);
                button.setText(element.getText());
                // The reason is worked out once, when the button is built. For example, "Button1"
                // gives "accept", "CancelButton" gives "cancel", and a button named "OK" gives
                // "OK".
                final String reason = element.getName().equals("Button1") ? "accept"
                        : element.getName().equals("CancelButton") ? "cancel" : element.getName();
                button.setOnClickListener(v -> hide(reason));
                return button;
            }
            case WEB: {
                WebView web = new WebView(this);
                // Null text loads an empty page.
                web.loadData(element.getText() == null ? "" : element.getText(), "text/html", "utf-8");
                return web;
            }
            default:
                // Other element types have no view; onCreate skips them.
                return null;
        }
    }

    private void hide(String reason) {
        // With no text edit the value is null, and SceneManager then leaves %value out of the
        // results.
        SceneManager.hide(id, reason, edit == null ? null : edit.getText().toString());
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not close the activity itself; SceneManager.hide
        // finishes it.
        hide("back");
    }
}
