package vellavex.commonresources.scopefilter;

/**
 * Scope filters enable the user to make a preselection for the qualifiers that should be taken into account
 * when applying a further filter in an object tree view.
 * Filters offer various preset states providing a preselection for the qualifiers.
 * <ul>
 * <li><b>No filter</b> means that no filtering rule is applied.
 * All qualifiers that are defined for the context are used.</li>
 * <li><b>Local</b> means that only the qualifiers of the current project are used for filter rules.</li>
 * <li><b>Global</b> means that the qualifiers of the current project and all configuration projects are used.</li>
 * <li><b>Customized</b> means that a user specific selection applies.</li>
 * </ul>
 *
 */
public enum FilterScopeState {
	/**
	 * Local scope; applies actual project.
	 */
	LOCAL,
	/**
	 * Local scope plus all upstream projects.
	 */
	LOCAL_AND_UPSTREAM,
	/**
	 * Global scope; includes all configuration projects.
	 */
	GLOBAL,
	/**
	 * Special scope for filters that are not one of {@link #NOFILTER}, {@link #FILTERED} or {@link #CUSTOMIZED}
	 */
	SPECIAL,
	/**
	 * State in which a filter is applied.
	 */
	FILTERED,
	/**
	 * Filter without any filter rule.
	 */
	NOFILTER,
	
	/**
	 * State to set user specific filter.
	 */
	CUSTOMIZED
}
