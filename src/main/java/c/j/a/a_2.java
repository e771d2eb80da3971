package c.j.a;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** A fragment transaction under the names that the fragments call, handed on to androidx's. */
public class a_2 {

	private final FragmentTransaction transaction;

	public a_2(FragmentManager manager) {
		transaction = manager.beginTransaction();
	}

	/** Removes. */
	public void n(Fragment fragment) {
		transaction.remove(fragment);
	}

	/** Replaces the container's content. */
	public void d(int containerId, Fragment fragment) {
		transaction.replace(containerId, fragment);
	}

	/** Commits. */
	public void f() {
		transaction.commit();
	}
}
