package vellavex.utilities.collections;

/**
 * Holds a value that a called method hands back to its caller, like an out parameter.
 */
public class Ref<T> {

  private T _value;

  public T getValue() {
    return _value;
  }

  public void setValue(T value) {
    _value = value;
  }
}
