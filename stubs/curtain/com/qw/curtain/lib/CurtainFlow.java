// Stand-in for the Curtain guide library (com.qw.curtain.lib), which no Maven registry serves:
// only what the app calls. A flow shows its Curtains one after the other, in the order of their
// ids; the callback hears of each step and of the end.
package com.qw.curtain.lib;

import android.view.View;

import com.qw.curtain.lib.flow.CurtainFlowInterface;

import java.util.Map;
import java.util.TreeMap;

public class CurtainFlow implements CurtainFlowInterface {
    private final TreeMap<Integer, Curtain> steps;
    private Map.Entry<Integer, Curtain> current;
    private View currentTopView;
    private CallBack callBack;

    private CurtainFlow(TreeMap<Integer, Curtain> steps) {
        this.steps = steps;
    }

    public void start(CallBack callBack) {
        this.callBack = callBack;
        show(steps.firstEntry());
    }

    @Override
    public void push() {
        if (current == null) {
            return;
        }
        current.getValue().dismiss();
        show(steps.higherEntry(current.getKey()));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewInCurrentCurtain(int id) {
        return currentTopView == null ? null : (T) currentTopView.findViewById(id);
    }

    private void show(Map.Entry<Integer, Curtain> step) {
        current = step;
        if (step == null) {
            currentTopView = null;
            callBack.onFinish();
            return;
        }
        currentTopView = step.getValue().show();
        callBack.onProcess(step.getKey(), this);
    }

    public interface CallBack {
        void onProcess(int currentId, CurtainFlowInterface curtainFlow);

        void onFinish();
    }

    public static class Builder {
        private final TreeMap<Integer, Curtain> steps = new TreeMap<>();

        public Builder with(int id, Curtain curtain) {
            steps.put(id, curtain);
            return this;
        }

        public CurtainFlow create() {
            return new CurtainFlow(steps);
        }
    }
}
