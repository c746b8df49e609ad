// Stand-in: nav platform's dialog queue.
package platform.nav.app.widget.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import java.util.ArrayList;
import java.util.List;

public class DialogQueue {

    public static class Holder {
        public static final DialogQueue INSTANCE = new DialogQueue();
    }

    public enum Priority { PRIORITY_LOW, PRIORITY_HIGH }

    private final List<Priority> priorities = new ArrayList<>();
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean showing;

    public void show(DialogFragment dialog, Priority priority, FragmentManager manager, String tag) {
        int index = 0;
        while (index < priorities.size() && priorities.get(index).compareTo(priority) >= 0) {
            index++;
        }
        priorities.add(index, priority);
        waiting.add(index, () -> {
            dialog.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    showNext();
                }
            });
            dialog.show(manager, tag);
        });
        if (!showing) {
            showNext();
        }
    }

    private void showNext() {
        showing = !waiting.isEmpty();
        if (showing) {
            priorities.remove(0);
            waiting.remove(0).run();
        }
    }
}
