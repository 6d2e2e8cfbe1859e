package androidx.databinding;

// Stands for the class the data-binding compiler generates for the app (no instance binding adapters here).
public interface DataBindingComponent {
}
