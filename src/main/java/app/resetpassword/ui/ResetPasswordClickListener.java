/*
 * Submits the password reset when the reset button is tapped. It hides the soft keyboard and reads
 * the password, confirmation and OTP fields. It stops with a toast if the password or OTP is empty
 * or if the two passwords differ. Otherwise it fills a ResetPasswordRequest, gives the view
 * model's repository object fresh LiveData holders, enqueues the API call with a
 * ResetPasswordCallback, shows the progress indicator, and attaches the success, error and
 * connection-lost observers to the new holders. A null view model ends in an
 * uninitialized-property exception.
 */
package app.resetpassword.ui;

import android.content.Context;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.weltenor.helpinghearts.R;
import com.weltenor.helpinghearts.forgotpassword.ResetPasswordFragment;
import com.weltenor.helpinghearts.forgotpassword.model.ForgotPasswordModel;
import com.weltenor.helpinghearts.forgotpassword.model.ResetPasswordRequest;
import com.weltenor.helpinghearts.login.model.ResponseModel;

import app.api.ApiService;
import app.resetpassword.data.ResetPasswordCallback;
import app.resetpassword.ui.viewmodel.ResetPasswordViewModel;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Call;

    public final class ResetPasswordClickListener implements View.OnClickListener {
        /**
         * Owning fragment; each click reads its input fields, forgotPasswordModel, view model and
         * parent activity.
         */
        public final ResetPasswordFragment fragment;


    public ResetPasswordClickListener(ResetPasswordFragment resetPasswordFragment) {
            this.fragment = resetPasswordFragment;
        }

        @Override
        public final void onClick(View view) {
            Context context;
            // Hide the soft keyboard before submitting
            Context fragmentContext = this.fragment.getContext();
            // getContext() returns null once the fragment is detached, and in that case the
            // keyboard step is skipped.
            Object systemService = fragmentContext != null ? fragmentContext.getSystemService(Context.INPUT_METHOD_SERVICE) : null;
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            if (inputMethodManager != null) {
                View view2 = this.fragment.getView();
                // A null window token is passed when the fragment has no view.
                inputMethodManager.hideSoftInputFromWindow(view2 != null ? view2.getWindowToken() : null, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
            EditText editText = (EditText) this.fragment.findCachedView(R.id.editTextTextResetPassword);
            Intrinsics.checkNotNullExpressionValue(editText, "editTextTextResetPassword");
            // All three values are read before validation. The emptiness checks below read the
            // same fields again, and at that point the fields hold the same text.
            String password = editText.getText().toString();
            EditText editText2 = (EditText) this.fragment.findCachedView(R.id.editTextConfirmPassword);
            Intrinsics.checkNotNullExpressionValue(editText2, "editTextConfirmPassword");
            String confirmPassword = editText2.getText().toString();
            EditText editText3 = (EditText) this.fragment.findCachedView(R.id.editTextOTP);
            Intrinsics.checkNotNullExpressionValue(editText3, "editTextOTP");
            String otp = editText3.getText().toString();
            EditText editText4 = (EditText) this.fragment.findCachedView(R.id.editTextTextResetPassword);
            Intrinsics.checkNotNullExpressionValue(editText4, "editTextTextResetPassword");
            Editable text = editText4.getText();
            Intrinsics.checkNotNullExpressionValue(text, "editTextTextResetPassword.text");
            // An empty password stops here. An empty confirmation is not checked on its own, but
            // it fails the equality test below, because this check has already ruled out an empty
            // password.
            if (text.length() == 0) {
                context = ResetPasswordFragment.getParentActivity(this.fragment);
                Toast.makeText(context, "Please enter password and OTP", Toast.LENGTH_SHORT).show();
                return;
            }
            EditText editText5 = (EditText) this.fragment.findCachedView(R.id.editTextOTP);
            Intrinsics.checkNotNullExpressionValue(editText5, "editTextOTP");
            Editable text2 = editText5.getText();
            Intrinsics.checkNotNullExpressionValue(text2, "editTextOTP.text");
            // This only checks that the OTP is not empty; the four-character minimum is enforced
            // in the OTP watcher.
            if (text2.length() == 0) {
                context = ResetPasswordFragment.getParentActivity(this.fragment);
                Toast.makeText(context, "Please enter password and OTP", Toast.LENGTH_SHORT).show();
                return;
            }
            // The comparison is exact. For example, "Abc1!x" and "Abc1!X" differ and reach the
            // mismatch toast.
            if (password.equals(confirmPassword)) {
                resetPasswordRequest.setPassword(password);
                resetPasswordRequest.setPasswordConfirmation(confirmPassword);
                ForgotPasswordModel forgotPasswordModel = this.fragment.forgotPasswordModel;
                // With no forgotPasswordModel, the request id and the email are both set to null.
                resetPasswordRequest.setOtpRequestId(forgotPasswordModel != null ? forgotPasswordModel.getOtpRequestId() : null);
                resetPasswordRequest.setOtp(otp);
                ForgotPasswordModel forgotPasswordModel2 = this.fragment.forgotPasswordModel;
                resetPasswordRequest.setEmail(forgotPasswordModel2 != null ? forgotPasswordModel2.getEmail() : null);
                ResetPasswordFragment resetPasswordFragment = this.fragment;
                ResetPasswordViewModel viewModel = resetPasswordFragment.viewModel;
                if (viewModel != null) {
                    // Fresh result holders for this request, then send it
                    app.resetpassword.data.ResetPasswordViewModel repository = viewModel.repository;
                    // New holders are created before the call is enqueued. Observers attached
                    // below then see only this request's results, because a LiveData that already
                    // holds a value delivers it to each new observer at once.
                    repository.responseLiveData = new MutableLiveData<>();
                    repository.errorLiveData = new MutableLiveData<>();
                    repository.networkErrorLiveData = new MutableLiveData<>();
                    ApiService apiService = repository.repository;
                    if (apiService != null) {
                        Call<ResponseModel> call = apiService.resetPassword(resetPasswordRequest);
                        if (call != null) {
                            call.enqueue(new ResetPasswordCallback(repository));
                        }
                    }
                    // The indicator stays up until one of the three observers hides it.
                    ResetPasswordFragment.getParentActivity(this.fragment).showIndicator();
                    ResetPasswordFragment resetPasswordFragment2 = this.fragment;
                    ResetPasswordViewModel viewModel2 = resetPasswordFragment2.viewModel;
                    if (viewModel2 != null) {
                        // The observers are tied to the view lifecycle owner, so they are removed
                        // when the fragment's view is destroyed.
                        viewModel2.repository.responseLiveData.observe(resetPasswordFragment2.getViewLifecycleOwner(), new ResetSuccessObserver<>(resetPasswordFragment2));
                        ResetPasswordViewModel viewModel3 = resetPasswordFragment2.viewModel;
                        if (viewModel3 != null) {
                            viewModel3.repository.errorLiveData.observe(resetPasswordFragment2.getViewLifecycleOwner(), new ResetErrorObserver<>(resetPasswordFragment2));
                            ResetPasswordViewModel viewModel4 = resetPasswordFragment2.viewModel;
                            if (viewModel4 != null) {
                                viewModel4.repository.networkErrorLiveData.observe(resetPasswordFragment2.getViewLifecycleOwner(), new ConnectionLostObserver<>(resetPasswordFragment2));
                            } else {
                                // Kotlin's late-init failure for the view model. The helper always
                                // throws, so the throw null after it is never reached.
                                Intrinsics.throwUninitializedPropertyAccessException("resetPasswordViewModel");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("resetPasswordViewModel");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resetPasswordViewModel");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resetPasswordViewModel");
                    throw null;
                }
            } else {
                context = ResetPasswordFragment.getParentActivity(this.fragment);
                // The passwords differ, so nothing is sent and no indicator is shown.
                Toast.makeText(context, "Password does not match", Toast.LENGTH_SHORT).show();
            }
        }
    }
