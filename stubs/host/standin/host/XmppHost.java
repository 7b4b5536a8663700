package standin.host;

import org.apache.vysper.mina.TCPEndpoint;
import org.apache.vysper.storage.StorageProvider;
import org.apache.vysper.storage.inmemory.MemoryStorageProviderRegistry;
import org.apache.vysper.xml.fragment.XMLElement;
import org.apache.vysper.xmpp.addressing.Entity;
import org.apache.vysper.xmpp.addressing.EntityImpl;
import org.apache.vysper.xmpp.authorization.AccountManagement;
import org.apache.vysper.xmpp.authorization.UserAuthorization;
import org.apache.vysper.xmpp.modules.extension.xep0054_vcardtemp.VcardTempIQHandler;
import org.apache.vysper.xmpp.modules.extension.xep0054_vcardtemp.VcardTempModule;
import org.apache.vysper.xmpp.protocol.HandlerDictionary;
import org.apache.vysper.xmpp.protocol.NamespaceHandlerDictionary;
import org.apache.vysper.xmpp.server.ServerRuntimeContext;
import org.apache.vysper.xmpp.server.SessionContext;
import org.apache.vysper.xmpp.server.XMPPServer;
import org.apache.vysper.xmpp.stanza.IQStanza;
import org.apache.vysper.xmpp.stanza.IQStanzaType;
import org.apache.vysper.xmpp.stanza.Stanza;
import org.apache.vysper.xmpp.stanza.StanzaBuilder;
import org.json.JSONObject;
import standin.backend.ParkingBackend;

import java.io.File;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The XMPP server of the message tab (util.XmppConnection connects to it), a host: Apache Vysper on 127.0.0.1,
 * accounts and vCards in memory. The accounts are the backend stand-in's users as they stand (registered ones and
 * changed passwords too): the user id as the name, the md5 password the backend keeps; addUser adds more. Vysper speaks to clients only after
 * STARTTLS: its key store holds a self-signed certificate for 127.0.0.1, made by the JDK's keytool at start, and is the
 * app's trust store too (setting xmpp.truststore; its password is the one Smack opens trust stores with).
 */
public class XmppHost {
    public static final String DOMAIN = "127.0.0.1";
    private static final String PASSWORD = "changeit";

    private final XMPPServer server = new XMPPServer(DOMAIN);
    private final MemoryStorageProviderRegistry storage = new MemoryStorageProviderRegistry();

    /** Starts the server on a free port for the backend's users and points the settings xmpp.server and xmpp.port at it. */
    public static XmppHost start(final ParkingBackend backend) throws Exception {
        XmppHost host = new XmppHost();
        final UserAuthorization added = (UserAuthorization) host.storage.retrieve(UserAuthorization.class);
        host.storage.setEntries(Collections.<Class<? extends StorageProvider>, StorageProvider>singletonMap(UserAuthorization.class, new UserAuthorization() {
            @Override
            public boolean verifyCredentials(Entity jid, String password, Object credentials) {
                JSONObject user = backend.row("users", jid.getNode().toUpperCase());
                return user != null ? user.optString("password").equalsIgnoreCase(password) : added.verifyCredentials(jid, password, credentials);
            }

            @Override
            public boolean verifyCredentials(String name, String password, Object credentials) {
                return verifyCredentials(EntityImpl.parseUnchecked(name.contains("@") ? name : name + "@" + DOMAIN), password, credentials);
            }
        }));
        host.server.setStorageProviderRegistry(host.storage);
        File certificate = certificate();
        host.server.setTLSCertificateInfo(certificate, PASSWORD);
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        TCPEndpoint endpoint = new TCPEndpoint();
        endpoint.setPort(port);
        host.server.addEndpoint(endpoint);
        host.server.start();
        host.server.addModule(new Vcards());
        System.setProperty("xmpp.server", DOMAIN);
        System.setProperty("xmpp.port", String.valueOf(port));
        System.setProperty("xmpp.truststore", certificate.getPath());
        return host;
    }

    /** An account; XMPP names are case-blind (Smack sends them in lower case). */
    public void addUser(String user, String password) throws Exception {
        ((AccountManagement) storage.retrieve(AccountManagement.class))
                .addUser(EntityImpl.parse(user.toLowerCase() + "@" + DOMAIN), password);
    }

    public void stop() {
        server.stop();
    }

    private static File certificate() throws Exception {
        File store = File.createTempFile("xmpp-host", ".jks");
        store.delete();
        store.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", "xmpp", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=" + DOMAIN,
                "-storetype", "JKS", "-keystore", store.getPath(), "-storepass", PASSWORD, "-keypass", PASSWORD)
                .redirectErrorStream(true).start();
        if (keytool.waitFor() != 0) throw new IllegalStateException("keytool failed");
        return store;
    }

    /**
     * vCards (XEP-0054) by bare JID, each kept as the element its owner set. Vysper 0.7's own handler answers a
     * stored card as escaped text, which no client reads as a vCard.
     */
    static class Vcards extends VcardTempModule {
        @Override
        protected void addHandlerDictionaries(List<HandlerDictionary> dictionaries) {
            dictionaries.add(new NamespaceHandlerDictionary("vcard-temp", new VcardTempIQHandler() {
                final Map<String, XMLElement> cards = new ConcurrentHashMap<String, XMLElement>();

                @Override
                protected Stanza handleSet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
                    try {
                        cards.put(key(session.getInitiatingEntity()), stanza.getSingleInnerElementsNamed("vCard"));
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return StanzaBuilder.createIQStanza(null, stanza.getFrom(), IQStanzaType.RESULT, stanza.getID()).build();
                }

                @Override
                protected Stanza handleGet(IQStanza stanza, ServerRuntimeContext context, SessionContext session) {
                    XMLElement card = cards.get(key(stanza.getTo() != null ? stanza.getTo() : session.getInitiatingEntity()));
                    StanzaBuilder reply = StanzaBuilder.createIQStanza(stanza.getTo(), stanza.getFrom(), IQStanzaType.RESULT, stanza.getID());
                    return (card != null ? reply.addPreparedElement(card) : reply.startInnerElement("vCard", "vcard-temp").endInnerElement()).build();
                }
            }));
        }

        static String key(Entity entity) {
            return entity.getBareJID().getFullQualifiedName().toLowerCase();
        }
    }
}
