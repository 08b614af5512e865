package unnamed;

/**
 * Told after each change of a ClearEditText's text.
 */
public interface OnTextChangedListener {
    void onTextChanged();
}
