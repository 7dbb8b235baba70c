/*
 * View model for the forgot-PIN screen. It serves localized strings for data binding, taken from
 * the PinScreenManager singleton. It sends the forgot-PIN request through LoginRepository and
 * publishes the result and a loader flag as LiveData for the screen to observe.
 */
package com.britebex.app.login.pin.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.britebex.app.login.R;
import com.britebex.app.login.network_layer.model.ApiResponse;
import com.britebex.app.login.pin.PinScreenManager;
import com.britebex.app.login.pin.request.ForgotPinRequest;
import com.britebex.app.login.repositories.LoginRepository;

public class ForgotPinVm extends ViewModel {

    private final MutableLiveData<ApiResponse> mResponse = new MutableLiveData<>();
    private final MutableLiveData<Boolean> showLoader = new MutableLiveData<>();

    /*Data Binding*/
    public String getScreenTitle() {
        // Needs PinScreenManager.onCreate to have run first; otherwise getInstance is null.
        return PinScreenManager.getInstance().getString(R.string.reset_pin_title_txt);
    }

    public String getScreenDes() {
        return PinScreenManager.getInstance().getString(R.string.reset_pin_des_txt);
    }

    public String getOldPinBtn() {
        return PinScreenManager.getInstance().getString(R.string.old_pin_btn_txt);
    }

    public String getNewPinBtn() {
        return PinScreenManager.getInstance().getString(R.string.new_pin_btn_txt);
    }

    public String getUseIdHelp() {
        return PinScreenManager.getInstance().getString(R.string.hint_user_id);
    }

    public String getPwdHelp() {
        return PinScreenManager.getInstance().getString(R.string.hint_password);
    }

    /*Observer for LiveData*/
    public MutableLiveData<ApiResponse> forgotPinResponse() {
        return mResponse;
    }

    public MutableLiveData<Boolean> showLoader() {
        return showLoader;
    }

    /*ViewModel Fun*/
    public void forgotPin(ForgotPinRequest request) {
        // The loader turns on before the request and off in the callback after the response is
        // posted, so observers see the response before the loader hides.
        showLoader.setValue(true);
        new LoginRepository().forgotPIN(request, (apiResponse) -> {
            // setValue must run on the main thread, so the repository callback has to arrive
            // there. The last response stays in the LiveData and is delivered again to any new
            // observer.
            mResponse.setValue(apiResponse);
            showLoader.setValue(false);
        });
    }
}
