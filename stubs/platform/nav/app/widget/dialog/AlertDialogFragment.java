// Stand-in: nav platform's alert dialog.
package platform.nav.app.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class AlertDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(getContext());
        title.setTextAppearance(android.R.style.TextAppearance_Material_Title);
        title.setText(arguments.getCharSequence("title"));
        view.addView(title);
        TextView message = new TextView(getContext());
        message.setText(arguments.getCharSequence("message"));
        view.addView(message);
        for (String button : new String[] {"positive", "negative"}) {
            Button close = new Button(getContext());
            close.setText(arguments.getCharSequence(button));
            close.setOnClickListener(clicked -> dismiss());
            view.addView(close);
        }
        return view;
    }

    public static class Builder {
        private final Context context;
        private final Bundle arguments = new Bundle();
        private final AlertDialogFragment dialog = new AlertDialogFragment();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int title) {
            return put("title", title);
        }

        public Builder setMessage(int message) {
            return put("message", message);
        }

        public Builder setPositiveButton(int text) {
            return put("positive", text);
        }

        public Builder setNegativeButton(int text) {
            return put("negative", text);
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setDialogId(int dialogId) {
            arguments.putInt("dialogId", dialogId);
            return this;
        }

        private Builder put(String key, int text) {
            arguments.putCharSequence(key, context.getText(text));
            return this;
        }

        public AlertDialogFragment build() {
            dialog.setArguments(arguments);
            return dialog;
        }
    }
}
