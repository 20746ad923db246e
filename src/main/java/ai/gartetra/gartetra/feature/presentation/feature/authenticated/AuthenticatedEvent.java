/*
 * Defines an event that carries a title, a Compose Painter, an origin from AuthenticatedViewModel
 * and a dismissible flag, with three subclasses that differ only by type. No field records the
 * kind, so only the runtime subclass tells one event from another.
 */
package ai.gartetra.gartetra.feature.presentation.feature.authenticated;

/**
 * All fields are final and set once in the constructor. The constructor does no null checks, so
 * null values pass through unchanged.
 */
public abstract class AuthenticatedEvent {
   public final String title;
   public final androidx.compose.ui.graphics.painter.Painter payload;
   public final AuthenticatedViewModel.AuthenticatedOrigin origin;
   public final boolean dismissible;

   public AuthenticatedEvent(String title, androidx.compose.ui.graphics.painter.Painter payload, AuthenticatedViewModel.AuthenticatedOrigin origin, boolean dismissible) {
      this.title = title;
      this.payload = payload;
      this.origin = origin;
      this.dismissible = dismissible;
   }

   /**
    * Forwards all four values unchanged to the base constructor; the other two subclasses do the
    * same.
    */
   public static final class PrimaryAuthenticatedEvent extends AuthenticatedEvent {
      public PrimaryAuthenticatedEvent(String title, androidx.compose.ui.graphics.painter.Painter payload, AuthenticatedViewModel.AuthenticatedOrigin origin, boolean dismissible) {
         super(title, payload, origin, dismissible);
      }
   }

   public static final class SecondaryAuthenticatedEvent extends AuthenticatedEvent {
      public SecondaryAuthenticatedEvent(String title, androidx.compose.ui.graphics.painter.Painter payload, AuthenticatedViewModel.AuthenticatedOrigin origin, boolean dismissible) {
         super(title, payload, origin, dismissible);
      }
   }

   public static final class TertiaryAuthenticatedEvent extends AuthenticatedEvent {
      public TertiaryAuthenticatedEvent(String title, androidx.compose.ui.graphics.painter.Painter payload, AuthenticatedViewModel.AuthenticatedOrigin origin, boolean dismissible) {
         super(title, payload, origin, dismissible);
      }
   }
}
