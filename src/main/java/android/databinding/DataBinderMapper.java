/*
 * Resolves a layout resource id to its binding class and checks that the inflated root carries the
 * matching tag. getDataBinder branches on the layout id first and only then compares the root
 * view's tag, so there are three outcomes: a new binding, null for a layout with no binding, or an
 * exception for a known layout whose root is tagged differently. getLayoutId runs the same table
 * backwards, from tag to id. The multi-root and BR-name lookups answer for bindings that have a
 * single root and no variables.
 */
package android.databinding;

import android.view.View;

import com.rendatra.bpa.bpa.R;
import com.rendatra.bpa.bpa.binding.LoginBinding;
import com.rendatra.bpa.bpa.binding.NewsDetailBinding;
import com.rendatra.bpa.bpa.binding.QuizBinding;
import com.rendatra.bpa.bpa.binding.RegisterBinding;
import com.rendatra.bpa.bpa.binding.ScrollFormBinding;
import com.rendatra.bpa.bpa.binding.SyllabusBinding;

/**
 * Stands for the mapper that the data binding plug-in generates for library 1.3.1: DataBindingUtil
 * asks it for the binding class of a layout. Each layout's root carries the tag
 * "layout/&lt;name&gt;_0".
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 16;

    /**
     * For example, layoutId R.layout.fragment_quiz with a root tagged "layout/fragment_quiz_0"
     * yields a QuizBinding. The same id with a null or different tag skips that return and reaches
     * the throw below.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        if (layoutId == R.layout.fragment_blank) {
            if ("layout/fragment_blank_0".equals(tag)) return new LoginBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_sign_up) {
            if ("layout/fragment_sign_up_0".equals(tag)) return new RegisterBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_forgot_password) {
            if ("layout/fragment_forgot_password_0".equals(tag)) return new ScrollFormBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_news_detail) {
            if ("layout/fragment_news_detail_0".equals(tag)) return new NewsDetailBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_quiz) {
            if ("layout/fragment_quiz_0".equals(tag)) return new QuizBinding(bindingComponent, view);
        } else if (layoutId == R.layout.fragment_syllabus) {
            if ("layout/fragment_syllabus_0".equals(tag)) return new SyllabusBinding(bindingComponent, view);
        } else {
            // A layout outside the table has no binding, so null is returned without looking at
            // the tag.
            return null;
        }
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No binding layout has more than one root.
        return null;
    }

    /**
     * The inverse of the table above, from tag to id. A null or unknown tag gives 0, which no
     * layout resource id uses.
     */
    int getLayoutId(String tag) {
        if ("layout/fragment_blank_0".equals(tag)) return R.layout.fragment_blank;
        if ("layout/fragment_sign_up_0".equals(tag)) return R.layout.fragment_sign_up;
        if ("layout/fragment_forgot_password_0".equals(tag)) return R.layout.fragment_forgot_password;
        if ("layout/fragment_news_detail_0".equals(tag)) return R.layout.fragment_news_detail;
        if ("layout/fragment_quiz_0".equals(tag)) return R.layout.fragment_quiz;
        if ("layout/fragment_syllabus_0".equals(tag)) return R.layout.fragment_syllabus;
        return 0;
    }

    String convertBrIdToString(int id) {
        // The only BR id is 0, "_all": the bindings declare no variables.
        return id == 0 ? "_all" : null;
    }
}
