-- Account tables of the server stand-in (BaServer), as the project's own code defines and seeds
-- them (bUserPanelA1.build_user_table, bUserTree.build_DEPT_BAS / build_DEPT). Run at start: each
-- table is created, with its rows, only when it is missing. Passwords are stored as the client
-- stores them: plain, or performer.encrypt_pass(pwd) when global_config pass_enc is Yes.
create table baccount ( id varchar(20),pwd varchar(20),agent varchar(20),email varchar(50));
insert into baccount values ('user','user','admin',' ');
insert into baccount values ('admin','admin','admin',' ');
create table baccount_RIGHT ( id varchar(20),FUNC_NAME varchar(80),RGT int);
create table baccount_DEPT ( DEP_NO int,ID varchar(20));
create table baccount_DEPT_BAS ( DEP_NO int,DEP_NAME varchar(20),DEP_CHIEF varchar(20),PARENT_NO int);
insert into baccount_DEPT_BAS values (1,'總經理室','',0);
insert into baccount_DEPT_BAS values (2,'總管理處','',1);
