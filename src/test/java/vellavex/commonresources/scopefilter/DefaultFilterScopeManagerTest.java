/*
 * Checks DefaultFilterScopeManager. Without an argument it starts in LOCAL, and it offers LOCAL,
 * LOCAL_AND_UPSTREAM and GLOBAL. A state set with setCurrentState is kept, and the constructor
 * argument sets the starting state.
 */
package vellavex.commonresources.scopefilter;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.EnumSet;

import org.junit.jupiter.api.Test;

class DefaultFilterScopeManagerTest {

  @Test
  void startsLocalOffersThreeStatesAndKeepsTheStateSet() {
    DefaultFilterScopeManager manager = new DefaultFilterScopeManager();
    assertEquals(FilterScopeState.LOCAL, manager.getCurrentState());
    // EnumSet equality ignores order, so this checks only which three states are offered.
    assertEquals(EnumSet.of(FilterScopeState.LOCAL, FilterScopeState.LOCAL_AND_UPSTREAM, FilterScopeState.GLOBAL),
        manager.getPossibleStates());

    manager.setCurrentState(FilterScopeState.GLOBAL);
    assertEquals(FilterScopeState.GLOBAL, manager.getCurrentState());
    assertEquals(FilterScopeState.LOCAL_AND_UPSTREAM,
        new DefaultFilterScopeManager(FilterScopeState.LOCAL_AND_UPSTREAM).getCurrentState());
  }
}
