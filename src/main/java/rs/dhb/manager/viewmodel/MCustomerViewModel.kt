package rs.dhb.manager.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import rs.dhb.manager.home.model.CommonMCustom

class MCustomerViewModel : ViewModel() {
    private val customerData = MutableLiveData<CommonMCustom?>()

    fun setCustomer(customer: CommonMCustom) {
        customerData.value = customer
    }

    fun getCustomerData(): LiveData<CommonMCustom?> = customerData
}
