/*
 * Binds the sections_scroll layout, a NestedScrollView made of three included sections plus an
 * included header. bind looks up each include by id as a plain View and hands it to that section's
 * own binding class. The nested bindings are kept as fields, so callers reach inner views through
 * firstSection, secondSection, thirdSection and header.
 */
package app.ui.binding;

import com.brarera.iqos.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SectionsScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final FirstSectionBinding firstSection;

  @NonNull
  public final ToolbarListBinding secondSection;

  @NonNull
  public final ActionCardBinding thirdSection;

  @NonNull
  public final IncludedBinding header;

  private SectionsScrollBinding(@NonNull NestedScrollView root,
      @NonNull FirstSectionBinding firstSection, @NonNull ToolbarListBinding secondSection,
      @NonNull ActionCardBinding thirdSection, @NonNull IncludedBinding header) {
    this.root = root;
    this.firstSection = firstSection;
    this.secondSection = secondSection;
    this.thirdSection = thirdSection;
    this.header = header;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static SectionsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that addView can do it. A null parent together with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sections_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionsScrollBinding bind(@NonNull View rootView) {
    // Records which include is being resolved. The message below names the first missing one,
    // checked in the order first, second, third section, then header.
    int id;
    missingId: {
      id = R.id.first_section;
      View firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }
      // Each section is wrapped right after it is found, so the nested bind for the first section
      // runs before the second section is even looked up.
      FirstSectionBinding binding_firstSection = FirstSectionBinding.bind(firstSection);

      id = R.id.second_section;
      View secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }
      // The section binding types differ: the second section is bound with ToolbarListBinding and
      // the third with ActionCardBinding, while the fields keep those exact types.
      ToolbarListBinding binding_secondSection = ToolbarListBinding.bind(secondSection);

      id = R.id.third_section;
      View thirdSection = ViewBindings.findChildViewById(rootView, id);
      if (thirdSection == null) {
        break missingId;
      }
      ActionCardBinding binding_thirdSection = ActionCardBinding.bind(thirdSection);

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      IncludedBinding binding_header = IncludedBinding.bind(header);

      // Casting to NestedScrollView throws ClassCastException if the root element is another type.
      return new SectionsScrollBinding((NestedScrollView) rootView, binding_firstSection,
          binding_secondSection, binding_thirdSection, binding_header);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
