package patterns;

/**
 * One row of the responsive draw list: the pattern, whether it is the chosen one, and the adapter
 * position it was last bound at.
 */
public class ResponsivePatternItem {
    private final ResponsivePattern pattern;
    private boolean selected;
    private int position;

    public ResponsivePatternItem(ResponsivePattern pattern, boolean selected) {
        this.pattern = pattern;
        this.selected = selected;
    }

    public ResponsivePattern getPattern() {
        return pattern;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
