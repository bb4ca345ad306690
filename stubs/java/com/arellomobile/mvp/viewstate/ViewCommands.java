// Stand-in for Moxy's ViewCommands (com.arellomobile.mvp.viewstate), which no registry serves:
// the queue of commands a view state replays to views that attach later. Each command's
// strategy decides how the queue changes.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewCommands<View extends MvpView> {
    // Strategies are stateless, so one instance per class serves every queue.
    private static final Map<Class<? extends StateStrategy>, StateStrategy> STRATEGIES = new HashMap<>();

    private final List<ViewCommand<View>> mState = new ArrayList<>();

    public void beforeApply(ViewCommand<View> viewCommand) {
        strategyOf(viewCommand).beforeApply(mState, viewCommand);
    }

    public void afterApply(ViewCommand<View> viewCommand) {
        strategyOf(viewCommand).afterApply(mState, viewCommand);
    }

    /** A copy of the queue, in order. */
    public List<ViewCommand<View>> getCurrentState() {
        return new ArrayList<>(mState);
    }

    /**
     * Applies to view, in order, every queued command not in alreadyApplied. A copy is walked, so
     * commands a replayed call adds are not replayed again here (the view, already attached, gets
     * them directly).
     */
    public void reapply(View view, Set<ViewCommand<View>> alreadyApplied) {
        for (ViewCommand<View> command : getCurrentState()) {
            if (alreadyApplied.contains(command)) {
                continue;
            }
            command.apply(view);
            afterApply(command);
        }
    }

    private static StateStrategy strategyOf(ViewCommand<?> command) {
        Class<? extends StateStrategy> type = command.getStrategyType();
        synchronized (STRATEGIES) {
            StateStrategy strategy = STRATEGIES.get(type);
            if (strategy == null) {
                try {
                    strategy = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Cannot create strategy " + type.getName(), e);
                }
                STRATEGIES.put(type, strategy);
            }
            return strategy;
        }
    }
}
