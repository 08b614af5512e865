package unnamed;

/**
 * Told by ClearEditText that its text changed.
 */
public interface OnTextChangedListener {
    void onTextChanged();
}
