package android.databinding;

/**
 * Stands for the component interface that the data binding plug-in generates. The app declares no
 * binding adapters, so it holds nothing.
 */
public interface DataBindingComponent {
}
