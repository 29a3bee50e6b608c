// Stands in for the video player vendor SDK's entry object (sdk.PlayerSdk), which is not served on Maven
// Central. PlayerParams only holds one and checks whether it was set.
package sdk;

public class PlayerSdk {
}
