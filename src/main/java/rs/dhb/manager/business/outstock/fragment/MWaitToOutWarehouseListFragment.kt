package rs.dhb.manager.business.outstock.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.rs.dhb.R
import com.rs.dhb.tools.okhttp.response.OutStockDetailModel.Stock.Goods

class MWaitToOutWarehouseListFragment : Fragment() {
    companion object {
        fun newInstance(goods: MutableList<Goods>) = MWaitToOutWarehouseListFragment().apply {
            arguments = Bundle().apply { putSerializable("goods", ArrayList(goods)) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : BaseQuickAdapter<Goods, BaseViewHolder>(
                R.layout.item_sub_list_out_stock, requireArguments().getSerializable("goods") as MutableList<Goods>
            ) {
                override fun convert(helper: BaseViewHolder, item: Goods) {
                    helper.setText(R.id.tvKey, item.goods_name).setText(R.id.tvValue, "x${item.goods_num}")
                }
            }
        }
}
