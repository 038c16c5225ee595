/*
 * RecyclerView adapter that lists legal statements by their title key. It keeps its own list,
 * which setItems replaces as a whole, and sends each row tap to the StatementClickListener given
 * at construction. LegalStatement is an immutable value holding a screen id, a legal code, a title
 * key and an external URL.
 */
package com.brarera.iqos.main.fragments.legal_statements;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdefen.support.configurable.views.ConfigurableTextView;
import com.brarera.iqos.R;

import java.util.ArrayList;
import java.util.List;

public class LegalStatementsAdapter extends RecyclerView.Adapter<LegalStatementsAdapter.LegalStatementViewHolder> {
    
    /**
     * Filled only by setItems, which copies the caller's elements, so later changes to the
     * caller's list do not reach the adapter.
     */
    private final List<LegalStatement> items = new ArrayList<>();
    private final LegalStatementsPresenter.StatementClickListener clickListener;
    
    public LegalStatementsAdapter(LegalStatementsPresenter.StatementClickListener clickListener) {
        this.clickListener = clickListener;
    }
    
    @Override
    public void onBindViewHolder(@NonNull LegalStatementViewHolder holder, int position) {
        holder.bind(items.get(position));
    }
    
    @NonNull
    @Override
    public LegalStatementViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.legal_statement_item, parent, false);
        return new LegalStatementViewHolder(view);
    }
    
    public void setItems(List<LegalStatement> statements) {
        // The clear, addAll and full notify make each call replace the rows completely; passing an
        // empty list clears the screen.
        this.items.clear();
        this.items.addAll(statements);
        notifyDataSetChanged();
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    /**
     * Non-static so rows can reach the adapter's clickListener.
     */
    class LegalStatementViewHolder extends RecyclerView.ViewHolder {
        
        private final View rowView;
        private final ConfigurableTextView titleView;
        
        public LegalStatementViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rowView = itemView;
            this.titleView = itemView.findViewById(R.id.statement_title_view);
        }
        
        private void onItemClicked(LegalStatement statement, View view) {
            clickListener.onStatementClicked(statement);
        }
    
        public void bind(LegalStatement statement) {
            // The title is set from a lookup key, not from literal text.
            titleView.setTextByKey(statement.getTitleKey());
            // Rebound on every bind because holders are recycled; the lambda captures the
            // statement for the current position.
            this.rowView.setOnClickListener((view) -> this.onItemClicked(statement, view));
        }
    }
    
    public static class LegalStatement {
        
        private final String screenId;
        private final String legalCode;
        private final String titleKey;
        /**
         * Can be null or empty, in which case a tap opens the in-app detail screen.
         */
        private final String externalUrl;
        
        public LegalStatement(String screenId, String code, String titleKey, String externalUrl) {
            this.screenId = screenId;
            this.legalCode = code;
            this.titleKey = titleKey;
            this.externalUrl = externalUrl;
        }
        
        public String getLegalCode() {
            return legalCode;
        }
        
        public String getScreenId() {
            return screenId;
        }
        
        public String getTitleKey() {
            return titleKey;
        }
    
        public String getExternalUrl() {
            return externalUrl;
        }
    }
}
