package vellavex.utilities;

/**
 * Selects which values of a composition, such as a quadruple, a check applies to.
 */
public enum CompositionValueEnum {
  /** all values together */
  ALLVALUES,
  /** at least one of the values */
  ANYVALUE,
  /** the first value */
  VALUE1,
  /** the second value */
  VALUE2,
  /** the third value */
  VALUE3,
  /** the fourth value */
  VALUE4
}
