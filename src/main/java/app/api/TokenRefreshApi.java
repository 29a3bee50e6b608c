package app.api;

import com.talrania.user.model.AuthInfo;
import com.talrania.user.model.RefreshToken;

import gl.b_2;
import jl.a_2;
import jl.o_2;

/**
 * Kept apart from ApiService. refreshToken returns gl.b_2, not the wh.w_2 used throughout
 * ApiService.
 */
public interface TokenRefreshApi {
    @o_2("token")
    b_2<AuthInfo> refreshToken(@a_2 RefreshToken refreshToken);
}
