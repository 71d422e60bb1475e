/*
 * Dialog listing languages with check marks in a single-column RecyclerView through ReportAdapter.
 * Item taps go to ActionListener with code 8, and the close icon and confirm button go to
 * ReportClickListener with actions 0 and 1. reports and selectedCount are public so those
 * listeners can read the checked entries and the count from here.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import listener.ActionListener;
import com.dalbetix.R;
import com.dalbetix.adapter.ReportAdapter;
import com.dalbetix.bean.ReportBean;

import java.util.ArrayList;
import java.util.List;

public class SpokenLanguageDialog extends Dialog {

    public Context context;
    /**
     * Final and shared with the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public final List<ReportBean> reports = new ArrayList<>();
    public ReportAdapter adapter;
    /**
     * Not changed in the code here; ReportClickListener blocks the confirm when it is above 3.
     */
    public int selectedCount = 0;
    public OnReportListener listener;

    public SpokenLanguageDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_report, null);
        setCanceledOnTouchOutside(true);

        ImageView delete = view.findViewById(R.id.ivClose);
        TextView confirmed = view.findViewById(R.id.btCone);

        RecyclerView reportList = view.findViewById(R.id.rvReport);
        // One span, so the staggered grid behaves as a plain vertical list.
        reportList.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));
        adapter = new ReportAdapter(reports, context);
        reportList.setAdapter(adapter);

        // Rebuilt on every onCreate, so all entries start unchecked; types run from 1 to 8 and the
        // switch sets each display name by type.
        reports.clear();
        for (int i = 1; i <= 8; i++) {
            ReportBean dto = new ReportBean();
            dto.setChecked(false);
            dto.setType(i);
            switch (i) {
                case 1:
                    dto.setItemName("English");
                    break;
                case 2:
                    dto.setItemName("中文简体");
                    break;
                case 3:
                    dto.setItemName("中文繁體");
                    break;
                case 4:
                    dto.setItemName("Română");
                    break;
                case 5:
                    dto.setItemName("ViệtName");
                    break;
                case 6:
                    dto.setItemName("Filipino");
                    break;
                case 7:
                    dto.setItemName("한국인");
                    break;
                case 8:
                    dto.setItemName("日本語");
                    break;
            }

            reports.add(dto);
        }

        adapter.setNewData(reports);
        adapter.setOnItemClickListener(new ActionListener(this, 8));
        delete.setOnClickListener(new ReportClickListener(this, 0));
        confirmed.setOnClickListener(new ReportClickListener(this, 1));

        setContentView(view);
    }

    public interface OnReportListener {
    }
}
