package vellavex.commonresources.scopefilter;

import java.util.Set;

/**
 * Scope filters interact with scope filter managers providing an API to apply filters.
 */
public interface IFilterScopeManager {

	/**
	 * Lists the states a caller may pass to setCurrentState(FilterScopeState).
	 */
	public Set<FilterScopeState> getPossibleStates();
	
	/**
	 * Returns the display name for the given state.
	 * 
	 * @param scopeState
	 *            the state to get the display name for
	 * @return display name for the given state
	 */
	public String getDisplayName( final FilterScopeState scopeState );

	/**
	 * Returns the currently selected FilterState
	 * @return the current {@link FilterScopeState}
	 */
	public FilterScopeState getCurrentState();

	/**
	 * Sets the current FilterState.
	 * @param filter  must be an element of the list returned by {@link #getPossibleStates()}
	 *
	 */
	public void setCurrentState( FilterScopeState filter );
}
