package vellavex.commonresources.utils;

import vellavex.utilities.CompositionValueEnum;

import java.util.Objects;

/**
 *
 * A mutable quadruple of any values, usable as key in hash-based collection
 * classes.
 *
 */
@Deprecated
public final class Quadruple<T_1, T_2, T_3, T_4> {
    /**
     * All fields are mutable. Changing one while the instance is a key in a hash-based collection
     * changes its hash code, and the entry can no longer be found.
     */
    private T_1 _value1;
    private T_2 _value2;
    private T_3 _value3;
    private T_4 _value4;

    public Quadruple() {
        this(null, null, null, null);
    }

    public Quadruple(T_1 value1, T_2 value2, T_3 value3, T_4 value4) {
        _value1 = value1;
        _value2 = value2;
        _value3 = value3;
        _value4 = value4;
    }

    public T_1 getValue1() {
        return _value1;
    }

    public void setValue1(T_1 value1) {
        _value1 = value1;
    }

    public T_2 getValue2() {
        return _value2;
    }

    public void setValue2(T_2 value2) {
        _value2 = value2;
    }

    public T_3 getValue3() {
        return _value3;
    }

    public void setValue3(T_3 value3) {
        _value3 = value3;
    }

    public T_4 getValue4() {
        return _value4;
    }

    public void setValue4(T_4 value4) {
        _value4 = value4;
    }

    /**
     * ALLVALUES is true only when all four values are null. ANYVALUE is true when at least one is
     * null. Any constant not listed falls to default and returns false. A null argument throws
     * NullPointerException in the switch.
     */
    public boolean isEmpty(CompositionValueEnum values2Check) {
        boolean result = false;

        switch (values2Check) {
        case ALLVALUES:
            result = (getValue1() == null && getValue2() == null && getValue3() == null && getValue4() == null);
            break;
        case ANYVALUE:
            result = (getValue1() == null || getValue2() == null || getValue3() == null || getValue4() == null);
            break;
        case VALUE1:
            result = getValue1() == null;
            break;
        case VALUE2:
            result = getValue2() == null;
            break;
        case VALUE3:
            result = getValue3() == null;
            break;
        case VALUE4:
            result = getValue4() == null;
            break;
        default:
            break;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Objects.equals makes two nulls in the same slot match. Type arguments are not compared,
        // so quadruples with equal values are equal whatever their declared types.
        if (obj != null && obj instanceof Quadruple) {
            Quadruple<?, ?, ?, ?> quadruple = (Quadruple<?, ?, ?, ?>) obj;
            if (Objects.equals(_value1, quadruple._value1) && Objects.equals(_value2, quadruple._value2)
                    && Objects.equals(_value3, quadruple._value3) && Objects.equals(_value4, quadruple._value4)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the four hashes in order as 31 * h + x, with null counting as 0. All-null gives
        // 31^4 = 923521. This agrees with equals, which compares the same four values.
        final int prime = 31;
        int hashCode = 1;
        hashCode = prime * hashCode + ((_value1 == null) ? 0 : _value1.hashCode());
        hashCode = prime * hashCode + ((_value2 == null) ? 0 : _value2.hashCode());
        hashCode = prime * hashCode + ((_value3 == null) ? 0 : _value3.hashCode());
        hashCode = prime * hashCode + ((_value4 == null) ? 0 : _value4.hashCode());
        return hashCode;
    }

    @SuppressWarnings("nls")
    @Override
    public String toString() {
        return new StringBuilder("Quadruple: ( 1: ").append(_value1).append(", 2: ").append(_value2).append(", 3: ")
                .append(_value3).append(", 4: ").append(_value4).append(")").toString();
    }

    /**
     * Cast this {@link Quadruple} to a different generic type, through the use
     * if {@link Class#cast(Object)}.
     *
     * @param <T_Cast4>
     *            the fourth generic type of the {@link Quadruple} to cast to.
     * @param <T_Cast3>
     *            the third generic type of the {@link Quadruple} to cast to.
     * @param <T_Cast2>
     *            the second generic type of the {@link Quadruple} to cast to.
     * @param <T_Cast1>
     *            the first generic type of the {@link Quadruple} to cast to.
     * @param type1
     *            the first {@link Class} of the generic type to cast to.
     * @param type2
     *            the second {@link Class} of the generic type to cast to.
     * @param type3
     *            the third {@link Class} of the generic type to cast to.
     * @param type4
     *            the fourth {@link Class} of the generic type to cast to.
     * @return a casted {@link Quadruple}.
     */
    public <T_Cast1, T_Cast2, T_Cast3, T_Cast4> Quadruple<T_Cast1, T_Cast2, T_Cast3, T_Cast4> cast(Class<T_Cast1> type1,
            Class<T_Cast2> type2, Class<T_Cast3> type3, Class<T_Cast4> type4) {
        // Class.cast throws ClassCastException if a non-null value is not an instance of its
        // target type; null values pass through. A new instance is returned and this one is left
        // unchanged.
        return new Quadruple<>(type1.cast(_value1), type2.cast(_value2), type3.cast(_value3), type4.cast(_value4));
    }
}
