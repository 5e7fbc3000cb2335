/*
 * Exercises the application, revision and repository services against database rows and a local
 * HTTP server that plays the repository back ends. The server starts once on a free loopback port
 * and answers from the static pages map. Paths under /locked get 401 unless they carry one fixed
 * Basic Authorization header, and unknown paths get 404. Before each test, rows rebuilds the
 * fixture and binds a type 2 user of cost center 1 and group 10, which is kept in user. The repo
 * rows embed the server's base, so serve must run first.
 */
package com.bralelor.business.service;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.aliyun.oss.common.comm.IdleConnectionReaper;
import com.bralelor.business.WebTestBase;
import com.bralelor.business.common.utils.SessionUtil;
import com.bralelor.business.controller.ResultHolder;
import com.bralelor.business.dto.ApplicationDto;
import com.bralelor.business.dto.ApplicationRepoDto;
import com.bralelor.business.dto.OrgDto;
import com.bralelor.business.dto.metric.TreeNode;
import com.bralelor.business.model.Application;
import com.bralelor.business.model.ApplicationRepo;
import com.bralelor.business.model.ApplicationRevision;
import com.bralelor.business.model.User;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApplicationsTest extends WebTestBase {
    static HttpServer http;
    static String base;
    static Map<String, String> pages = new HashMap<>();

    @Resource
    ApplicationService applicationService;
    @Resource
    ApplicationRevisionService revisionService;
    @Resource
    ApplicationRepoService repoService;
    User user;

    @BeforeAll
    static void serve() throws Exception {
        // Port 0 lets the system pick a free port, and base is read back from the bound address
        // below.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // On a /locked path, a missing or different header is refused before any lookup. An
            // accepted /locked path is served the same page as the path without that prefix.
            boolean denied = path.startsWith("/locked") && !"Basic dTpw".equals(ex.getRequestHeaders().getFirst("Authorization"));
            String body = denied ? null : pages.get(path.replaceFirst("^/locked", ""));
            byte[] bytes = body == null ? new byte[0] : body.getBytes(UTF_8);
            // The challenge header is added to every response, including 200 and 404.
            ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"r\"");
            // A null body means length -1, so 401 and 404 answers have no body and the write below
            // sends zero bytes.
            ex.sendResponseHeaders(denied ? 401 : body == null ? 404 : 200, body == null ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        // The rel repository's content URL lies under /locked, so browsing it needs credentials,
        // while the repository list itself does not.
        String rel = base + "/locked/nexus/content/rel/";
        pages.put("/nexus/service/local/all_repositories", "{\"data\":[{\"name\":\"rel\",\"contentResourceURI\":\""
                + rel + "\"},{\"name\":\"central\",\"contentResourceURI\":\"c\"}]}");
        // The nexus pages are HTML listings built by listing, and the artifactory pages are JSON
        // storage responses.
        pages.put("/nexus/content/rel/", listing(rel, "com/", "maven-metadata.xml"));
        pages.put("/nexus/content/rel/com/", listing(rel + "com/", "app-1.0.zip", "app-1.0.pom"));
        pages.put("/artifactory/api/repositories", "[{\"key\":\"libs\",\"url\":\"" + base + "/artifactory/libs\"}]");
        // The root lists a folder /com and a file /a.md5. The tree test expects only /com under
        // the root, so the .md5 entry must not become a node.
        pages.put("/artifactory/api/storage/libs/", "{\"children\":[{\"uri\":\"/com\",\"folder\":true},{\"uri\":\"/a.md5\",\"folder\":false}]}");
        pages.put("/artifactory/api/storage/libs/com", "{\"children\":[{\"uri\":\"/app.zip\",\"folder\":false}]}");
        pages.put("/artifactory/api/storage/libs/com/app.zip", "{\"size\":\"3\"}");
    }

    static String listing(String dir, String... names) {
        // Every listing starts with a Parent row linking ../. The tree test shows that only com/
        // and app-1.0.zip become nodes, so this row and the maven-metadata.xml and .pom entries
        // are left out.
        String rows = "<table><tr><th>Name</th></tr><tr><td><a href=\"../\">Parent</a></td></tr>";
        for (String name : names) {
            rows += "<tr><td><a href=\"" + dir + name + "\">" + name + "</a></td></tr>";
        }
        return rows + "</table>";
    }

    @AfterAll
    static void stop() {
        http.stop(0);
    }

    @BeforeEach
    void rows() {
        // The rows below use fixed ids, so every table they go into, and activity, whose rows the
        // tests count, is emptied first.
        for (String t : "application,application_revision,application_repo,org_repo,org_project,cost_center,group_env,activity".split(",")) {
            jdbc.update("delete from " + t);
        }
        jdbc.update("insert into cost_center (id, name) values (1, 'org1'), (2, 'org2')");
        jdbc.update("insert into group_env (id, cost_center_id) values (10, 1)");
        jdbc.update("insert into org_project (id, org_id, project_id) values ('a', 1, 20), ('b', 2, 21)");
        // app1 belongs to org 1 through project 20, app2 to org 2 through project 21, and app3 to
        // group 10, which lies in cost center 1. The bound user therefore sees apps 30 and 32 but
        // not 31.
        jdbc.update("insert into application (id, name, scope, project_id, group_id) values (30, 'app1', 'org', 20, 0), (31, 'app2', 'org', 21, 0), (32, 'app3', 'group', null, 10)");
        // Repo 40 (nexus) has no access id and repo 41 (artifactory) has u. Both store server and
        // repo URLs built from base.
        jdbc.update("insert into application_repo (id, name, type, server, repo, access_id, access_password) values (40, 'nx', 'nexus', ?, ?, null, 'p'), (41, 'af', 'artifactory', ?, ?, 'u', 'p')",
                base + "/nexus", base + "/locked/nexus/content/rel/", base + "/locked", base + "/locked/artifactory/libs");
        // Only repo 40 is granted to org 1, so a cost center 1 user sees it and not 41.
        jdbc.update("insert into org_repo (id, org_id, repo_id) values ('r', 1, 40)");
        // Revision 50 links app 30 to repo 40, and revision 51 links app 31 to repo 41. These
        // links are what block the later deletes and grant changes.
        jdbc.update("insert into application_revision (id, name, application_id, repo_id, location, status) values (50, 'v1', 30, 40, 'v1.zip', 'new'), (51, 'v1', 31, 41, 'v1.zip', 'new')");
        bindAs(2, 1L, 10L);
        user = SessionUtil.getUser();
    }

    /**
     * The cast is unchecked: the services return Object or List, and the caller fixes the element
     * type through f.
     */
    static <T, R> List<R> map(Object rows, Function<T, R> f) {
        return ((List<T>) rows).stream().map(f).collect(Collectors.toList());
    }

    String q(String sql, Object... args) {
        return jdbc.queryForObject(sql, String.class, args);
    }

    @Test
    void applications() throws Exception {
        // The bound user's two visible apps come back ascending from getApplications and
        // descending from getApplicationsTopLimit.
        assertEquals(List.of(30L, 32L), map(applicationService.getApplications(new HashMap<>(), user), ApplicationDto::getId));
        assertEquals(List.of(32L, 30L), map(applicationService.getApplicationsTopLimit(new HashMap<>(), user), ApplicationDto::getId));
        Application app = new Application();
        app.setName("app1");
        app.setProjectId(20L);
        // A name already used in project 20 throws with the duplicate-name message. After the
        // rename to app4, the insert stores scope org with group and cluster ids 0.
        assertEquals("该业务系统下名称重复", assertThrows(Exception.class, () -> applicationService.insert(app)).getMessage());
        app.setName("app4");
        assertEquals(1, applicationService.insert(app));
        assertEquals("org", q("select scope from application where name = 'app4' and group_id = 0 and cluster_id = 0"));
        // Updating id 30 renames app1 to app4. Because projectId is null, the app stays in project
        // 20, which is why getAppByProjectId(20) finds two app4 rows.
        app.setId(30L);
        app.setProjectId(null);
        applicationService.update(app);
        assertEquals(List.of("app4", "app4"), map(applicationService.getAppByProjectId(20L), Application::getName));
        // The delete is refused while revision 50 (status new) points at app 30. Once that
        // revision is marked deleted, both apps go, and the create, update and delete each leave
        // one activity row for group 10 with the user's email and an IP.
        assertEquals("应用版本有关联", assertThrows(Exception.class, () -> applicationService.deletes(List.of(30L, 32L))).getMessage());
        jdbc.update("update application_revision set status = 'deleted' where id = 50");
        assertEquals(2, applicationService.deletes(List.of(30L, 32L)));
        assertEquals("创建,更新,删除", q("select group_concat(operation order by id) from activity where group_id = 10 and user_name = 'type2@example.com' and ip is not null"));
    }

    @Test
    void revisions() {
        // As type 2, only revision 50 is visible, since its app lies in the user's org. As type 1,
        // revision 51 appears too.
        assertEquals(List.of(50L), map(revisionService.getVersions(new HashMap<>(), user), ApplicationRevision::getId));
        user.setUserType(1);
        assertEquals(List.of(50L, 51L), map(revisionService.getVersions(new HashMap<>(), user), ApplicationRevision::getId));
        ApplicationRevision revision = new ApplicationRevision();
        revision.setApplicationId(30L);
        revision.setName("v1");
        // insert returns 2 for v1, a name app 30 already uses, and 1 for the new name v2.
        assertEquals(2, revisionService.insert(revision));
        revision.setName("v2");
        assertEquals(1, revisionService.insert(revision));
        // deletes returns null, after which only v2 is visible. downAppVersion of the deleted
        // revision 50 also returns null. The count of two activity rows is the total over this
        // test's calls.
        assertNull(revisionService.deletes(List.of(50L, 51L)));
        assertEquals(List.of("v2"), map(revisionService.getVersions(new HashMap<>(), user), ApplicationRevision::getName));
        assertNull(revisionService.downAppVersion(50L, "nexus"));
        assertEquals("2", q("select count(*) from activity"));
    }

    @Test
    void repositories() throws Exception {
        // getType lists the four repo types in this fixed order.
        assertEquals(List.of(40L), map(repoService.getRepos(new HashMap<>(), user), ApplicationRepo::getId));
        assertEquals(List.of("nexus", "artifactory", "oss", "s3"), map(repoService.getType(), (Map<String, String> m) -> m.get("type")));
        ApplicationRepoDto dto = new ApplicationRepoDto();
        dto.setName("new");
        dto.setType("nexus");
        // The new repo is granted only to org 2, yet the query finds grants for orgs 1 and 2 with
        // scope org and status valid. So insert also grants the user's own org 1 and sets the
        // generated id on dto.
        dto.setOrgList(new java.util.ArrayList<>(List.of(2L)));
        repoService.insert(dto);
        assertEquals("1,2", q("select group_concat(org_id order by org_id) from org_repo o join application_repo r on r.id = repo_id where r.id = ? and scope = 'org' and status = 'valid'", dto.getId()));
        dto.setName("renamed");
        repoService.update(dto);
        // Repo 39 has no grant: getRepoByOrgAndType hides it from the org user and shows it once
        // the user is admin.
        jdbc.update("insert into application_repo (id, name, type) values (39, 'other', 'nexus')");
        assertEquals(List.of("nx", "renamed"), map(repoService.getRepoByOrgAndType(dto, user), ApplicationRepo::getName));
        user.setAdmin(true);
        assertEquals(List.of("other", "nx", "renamed"), map(repoService.getRepoByOrgAndType(dto, user), ApplicationRepo::getName));
        // Each cost center carries whether it holds a grant to repo 40 (org 1 yes, org 2 no).
        // authPermission acts on the OrgDto's current flag: false grants and true revokes.
        List<OrgDto> orgs = repoService.getOrgList(new HashMap<>(), 40L);
        assertEquals(List.of(true, false), map(orgs, OrgDto::isAuth));
        repoService.authPermission(40L, orgs.get(1));
        assertEquals(List.of(true, true), map(repoService.getOrgList(new HashMap<>(), 40L), OrgDto::isAuth));
        // Revoking org 1 is refused because revision 50 belongs to org 1's app 30 and uses repo
        // 40.
        assertEquals("对应的业务系统级别的应用版本和此仓库有关联", assertThrows(Exception.class, () -> repoService.authPermission(40L, orgs.get(0))).getMessage());
        orgs.get(1).setAuth(true);
        repoService.authPermission(40L, orgs.get(1));
        assertEquals(List.of(true, false), map(repoService.getOrgList(new HashMap<>(), 40L), OrgDto::isAuth));
        // Repo 40 cannot be deleted while revision 50 uses it. Deleting the new repo succeeds,
        // removes its org_repo rows and brings the activity count to three.
        assertEquals("对应的应用版本关联此仓库", assertThrows(Exception.class, () -> repoService.delete(40L)).getMessage());
        assertEquals("删除仓库成功!", repoService.delete(dto.getId()));
        assertEquals("0", q("select count(*) from org_repo where repo_id = ?", dto.getId()));
        assertEquals("3", q("select count(*) from activity"));
    }

    /**
     * Calls getBuckets on an unsaved repo. On success, each returned map is rendered as its name
     * and repo separated by a space; otherwise the failure message is returned, so every assertion
     * compares one string.
     */
    String buckets(String type, String server, String user) throws Exception {
        ApplicationRepo repo = new ApplicationRepo();
        repo.setType(type);
        repo.setServer(server);
        repo.setAccessId(user);
        repo.setAccessPassword("p");
        ResultHolder holder = (ResultHolder) repoService.getBuckets(repo);
        return holder.isSuccess() ? map(holder.getData(), (Map<String, String> m) -> m.get("name") + " " + m.get("repo")).toString() : holder.getMessage();
    }

    @Test
    void bucketsValidationAndTrees() throws Exception {
        // The nexus bucket list keeps central, with its relative URI c, ahead of rel.
        assertEquals("[central c, rel " + base + "/locked/nexus/content/rel/]", buckets("nexus", base + "/nexus/", null));
        assertEquals("仓库校验成功", repoService.validateRepo(40L));
        // Repo 40 gets access id u, the same as repo 41, before its tree is read from the /locked
        // content URL.
        jdbc.update("update application_repo set access_id = 'u' where id = 40");
        List<TreeNode> tree = (List<TreeNode>) repoService.catRepoTree(40L);
        assertEquals(List.of("com/"), map(tree, TreeNode::getTitle));
        assertEquals(List.of("app-1.0.zip"), map(tree.get(0).getChildren(), TreeNode::getTitle));

        assertEquals("[" + base + "/artifactory/libs " + base + "/artifactory/libs]", buckets("artifactory", base.substring(7), null));
        assertEquals("仓库校验成功", repoService.validateRepo(41L));
        tree = (List<TreeNode>) repoService.catRepoTree(41L);
        // tree.get(0) is the libs root. Its children hold /com only, without the .md5 file, and
        // /com holds /app.zip.
        assertEquals(List.of("/com"), map(tree.get(0).getChildren(), TreeNode::getTitle));
        assertEquals(List.of("/app.zip"), map(tree.get(0).getChildren().get(0).getChildren(), TreeNode::getTitle));
    }

    @Test
    void ossClientsAreShutDownWhenTheBucketCannotBeFound() {
        // Repo 42 is of type oss with bucket b and no server, so both calls fail. The reaper holds
        // as many entries afterwards as before, so the clients made along the way were shut down.
        jdbc.update("insert into application_repo (id, name, type, repo, access_id, access_password) values (42, 'o', 'oss', 'b', 'u', 'p')");
        jdbc.update("update application_revision set repo_id = 42 where id = 50");
        int clients = IdleConnectionReaper.size();
        assertThrows(Exception.class, () -> revisionService.getTree(42L));
        assertThrows(Exception.class, () -> revisionService.downAppVersion(50L, "oss"));
        assertEquals(clients, IdleConnectionReaper.size());
    }

    @Test
    void wrongPasswordAndServerAnswers() throws Exception {
        for (String type : List.of("nexus", "artifactory")) {
            long id = type.equals("nexus") ? 40L : 41L;
            // For each type: wrong credentials on /locked give the bad-credentials message, a path
            // that 404s gives the type-prefixed bad-address message, and a closed port gives the
            // generic validation failure. validateRepo reads the stored row, so the row is updated
            // before each call.
            assertEquals("用户名/密码不正确!", buckets(type, base + "/locked", "x"));
            assertEquals(type + "服务器地址错误!", buckets(type, base + "/none", null));
            jdbc.update("update application_repo set server = ?, access_id = 'x' where id = ?", base + "/locked", id);
            assertEquals("用户名/密码不正确!", repoService.validateRepo(id));
            jdbc.update("update application_repo set server = ? where id = ?", base + "/none", id);
            assertEquals(type + "服务器地址错误!", repoService.validateRepo(id));
            jdbc.update("update application_repo set server = '127.0.0.1:1' where id = ?", id);
            assertEquals("仓库校验失败", repoService.validateRepo(id));
        }
    }
}
