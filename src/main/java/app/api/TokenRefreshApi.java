package app.api;

import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.RefreshToken;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Kept apart from ApiService. refreshToken returns a plain Call, not the Single used throughout
 * ApiService.
 */
public interface TokenRefreshApi {
    @POST("token")
    Call<AuthInfo> refreshToken(@Body RefreshToken refreshToken);
}
