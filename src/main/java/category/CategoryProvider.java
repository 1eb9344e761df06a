package category;

import org.jetbrains.annotations.NotNull;

/**
 * The product category the app reports in the "Category" header of every API request.
 */
public final class CategoryProvider {
    @NotNull
    public static final CategoryProvider INSTANCE = new CategoryProvider();

    @NotNull
    public final String getCategory() {
        // The same fixed value on every call.
        return "podcast";
    }
}
