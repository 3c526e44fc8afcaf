/*
 * RecyclerView adapter that shows each string of the codes list as one row inflated from
 * item_multi_factor_code. onCreateViewHolder wraps the row's text view and container in an
 * ItemTitleBinding inside a CodeViewHolder. onBindViewHolder sets the code text and attaches a
 * CodeClickListener holding this adapter and the row position. The list passed in is stored as the
 * field itself, and both getItemCount() and each bind read it.
 */
package app.ui.challenge.multifactor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.ItemTitleBinding;

import fr.obrilio.esante.wallet.ciba.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class CodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Changing this list needs a matching notify call on the adapter, or the row count and the
     * bound rows can disagree with its contents.
     */
    public final ArrayList<String> codes;
    public final MultiFactorContract listener;

    public CodeAdapter(ArrayList<String> arrayList, MultiFactorContract multiFactorContract) {
        Intrinsics.checkNotNullParameter(arrayList, "codes");
        Intrinsics.checkNotNullParameter(multiFactorContract, "view");
        this.codes = arrayList;
        this.listener = multiFactorContract;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        int size = this.codes.size();
        return size;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder b0Var, int i2) {
        Intrinsics.checkNotNullParameter(b0Var, "holder");
        // The cast holds only while onCreateViewHolder() is the sole creator of holders for this adapter.
        CodeViewHolder codeViewHolder = (CodeViewHolder) b0Var;
        codeViewHolder.binding.title.setText(this.codes.get(i2));
        // The listener captures the position at bind time, so it refers to the old index if items
        // move without a rebind.
        codeViewHolder.binding.container.setOnClickListener(new CodeClickListener(this, i2));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i2) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_multi_factor_code, viewGroup, false);
        int i3 = R.id.code_value_tv;
        // Each required view is looked up by its ID, and i3 tracks the ID being checked so the
        // exception below names the missing one. For example, a layout without the container ID
        // reports that ID's resource name.
        TextView textView = (TextView) inflate.findViewById(R.id.code_value_tv);
        if (textView != null) {
            i3 = R.id.multi_factor_code_container_cl;
            ConstraintLayout constraintLayout = (ConstraintLayout) inflate.findViewById(R.id.multi_factor_code_container_cl);
            if (constraintLayout != null) {
                ItemTitleBinding itemTitleBinding = new ItemTitleBinding((ConstraintLayout) inflate, textView, constraintLayout);
                Intrinsics.checkNotNullExpressionValue(itemTitleBinding, "inflate(LayoutInflater.f\u2026.context), parent, false)");
                return new CodeViewHolder(itemTitleBinding);
            }
        }
        // Reached only when a required view is missing; the inflated layout is then discarded.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i3)));
    }
}
