/*
 * Hooks the application into the single-instance mechanism: the first launch initializes the
 * environment, and arguments forwarded by later launches go to runLater.
 */
package unnamed;

public final class AppSingleInstance extends SingleInstance implements Runnable
{
	public AppSingleInstance()
	{
		super(AppFiles.socketPartnerFile, true, false);
	}

	@Override
	protected final void onFirstInstance(String[] args)
	{
		ApplicationBase.instance.initEnvironment(args);
	}

	@Override
	protected final void onArgsReceived(String[] args)
	{
		ApplicationBase.instance.runLater(args);
	}
}
