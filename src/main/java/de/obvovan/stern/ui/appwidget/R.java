package de.obvovan.stern.ui.appwidget;

/**
 * @suppress
 */
public final class R {
  private R() {
  }

  /** @suppress */
  public static final class attr {
    public static int appWidgetInnerRadius = 0x7f040046;

    public static int appWidgetPadding = 0x7f040047;

    public static int appWidgetRadius = 0x7f040048;
  }

  /** @suppress */
  public static final class drawable {
    public static int app_widget_background = 0x7f080080;

    public static int preview_large_widget = 0x7f080222;

    public static int preview_medium_widget = 0x7f080223;

    public static int preview_small_widget = 0x7f080224;
  }

  /** @suppress */
  public static final class layout {
    public static int widget_loading = 0x7f0d0544;
  }

  /** @suppress */
  public static final class style {
    public static int Theme_AppWidget_AppWidgetContainer = 0x7f13038b;

    public static int Theme_AppWidget_AppWidgetContainerParent = 0x7f13038c;

    public static int Widget_AppWidget_AppWidget_Container = 0x7f1304a5;
  }

  /** @suppress */
  public static final class styleable {
    public static int[] AppWidgetAttrs = { 0x7f040046, 0x7f040047, 0x7f040048 };

    /**
     * <p>This symbol is the offset where the {@link
     * de.obvovan.stern.ui.appwidget.R.attr#appWidgetInnerRadius}
     * attribute's value can be found in the {@link #AppWidgetAttrs}
     * array.
     *
     * @attr name de.obvovan.stern.ui.appwidget:appWidgetInnerRadius
     */
    public static int AppWidgetAttrs_appWidgetInnerRadius = 0;

    /**
     * <p>This symbol is the offset where the {@link
     * de.obvovan.stern.ui.appwidget.R.attr#appWidgetPadding}
     * attribute's value can be found in the {@link #AppWidgetAttrs}
     * array.
     *
     * @attr name de.obvovan.stern.ui.appwidget:appWidgetPadding
     */
    public static int AppWidgetAttrs_appWidgetPadding = 1;

    /**
     * <p>This symbol is the offset where the {@link
     * de.obvovan.stern.ui.appwidget.R.attr#appWidgetRadius}
     * attribute's value can be found in the {@link #AppWidgetAttrs}
     * array.
     *
     * @attr name de.obvovan.stern.ui.appwidget:appWidgetRadius
     */
    public static int AppWidgetAttrs_appWidgetRadius = 2;
  }

  /** @suppress */
  public static final class xml {
    public static int app_widget_large = 0x7f150000;

    public static int app_widget_medium = 0x7f150001;

    public static int app_widget_small = 0x7f150002;
  }
}
