package module;

/**
 * The module an application hands to {@link component.AppComponent#initialize}. BaseApplication
 * provides none by default (getAppModule() returns null); subclasses may return one.
 */
public class AppModule {
}
