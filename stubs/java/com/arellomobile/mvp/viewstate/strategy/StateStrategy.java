// Stand-in for Moxy's StateStrategy (com.arellomobile.mvp.viewstate.strategy), which no registry
// serves: decides how a command changes the queue replayed to views that attach later.
package com.arellomobile.mvp.viewstate.strategy;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;

import java.util.List;

public interface StateStrategy {
    // Before the command reaches the attached views.
    <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand);

    // After every attached view has received the command (not called when no view is attached).
    <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand);
}
