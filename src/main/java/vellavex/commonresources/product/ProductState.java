package vellavex.commonresources.product;

/**
 * Product states of a build. Each state has a translated representation for the end user.
 */
public enum ProductState {
	/**
	 * State for continuous integration builds.
	 */
	CI_BUILD( Messages.getString( "ProductState.CIBuild" ) ),
	/**
	 * State for alpha builds.
	 */
	ALPHA( Messages.getString( "ProductState.alpha" ) ),
	/**
	 * State for beta builds.
	 */
	BETA( Messages.getString( "ProductState.beta" ) ),

	PRE( Messages.getString( "ProductState.pre" ) ),
	/**
	 * State for final builds.
	 */
	FINAL( Messages.getString( "ProductState.final" ) ),
	/** State for builds without a recognized product state */
	UNDEFINED( Messages.getString( "ProductState.undefined" ) );

	/**
	 * This is resolved once, when the enum is initialized, and returned by toString(). A missing
	 * bundle entry leaves the key itself as the text.
	 */
	private String _state;

	private ProductState(String state) {
		_state = state;
	}

	@Override
	public String toString() {
		return _state;
	}
}
