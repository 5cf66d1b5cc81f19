package vellavex.commonresources.scopefilter;

import java.util.EnumSet;
import java.util.Set;

/**
 * Default implementation for applications that don't make use of the scope filters.
 */
public final class DefaultFilterScopeManager implements IFilterScopeManager {

	private FilterScopeState _currentState;

	/**
	 * Creates a new instance in state {@link FilterScopeState#LOCAL}.
	 */
	public DefaultFilterScopeManager() {
		_currentState = FilterScopeState.LOCAL;
	}

	/**
	 * Creates a new instance in the given initial state.
	 * 
	 * @param initialState
	 *            the state to start with
	 */
	public DefaultFilterScopeManager( final FilterScopeState initialState ) {
		_currentState = initialState;
	}

	@Override
	public Set<FilterScopeState> getPossibleStates() {
		// Each call returns a new set. SPECIAL, FILTERED, NOFILTER and CUSTOMIZED are never
		// offered by this implementation.
		return EnumSet.of( FilterScopeState.LOCAL, FilterScopeState.LOCAL_AND_UPSTREAM, FilterScopeState.GLOBAL );
	}

	@Override
	public String getDisplayName( final FilterScopeState filterScopeState ) {
		// The display name is the same empty text for every state.
		return "";
	}

	@Override
	public FilterScopeState getCurrentState() {
		return _currentState;
	}

	@Override
	public void setCurrentState( final FilterScopeState filterState ) {
		// Callers must pass an element of getPossibleStates(). The value is stored without any
		// check.
		_currentState = filterState;
	}

}
